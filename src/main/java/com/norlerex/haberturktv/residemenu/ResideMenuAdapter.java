/*
 * Builds each side-menu row as a category row plus its own list of sub items, and routes taps to
 * fragments or activities. The static selectedRowText records the highlighted entry, either a
 * category text or category text plus program name, and getView compares every rebuilt row against
 * it to restore the highlight and expanded state. Sub-item taps set it, call notifyDataSetChanged
 * so all rows are rebuilt, close MainActivity.resideMenu and open AllProgramsFragment. Category
 * taps dispatch on the category id, and ids with no fixed action expand or collapse the sub list,
 * with lastSubRowsLinearLayout keeping one sub list open at a time.
 */
package com.norlerex.haberturktv.residemenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.fragment.ActorsFragment;
import com.norlerex.haberturktv.fragment.AllProgramsFragment;
import com.norlerex.haberturktv.fragment.InfoFragment;
import com.norlerex.haberturktv.fragment.MainPageFragment;
import com.norlerex.haberturktv.model.ListViewItem;
import com.norlerex.haberturktv.model.STProgram;
import com.norlerex.haberturktv.tvscreen.RadioActivity;
import com.norlerex.haberturktv.tvscreen.TvActivity;

import java.util.ArrayList;

public class ResideMenuAdapter extends ArrayAdapter<ListViewItem> {
    private Context context;
    public static String keyword;

    /**
     * Empty means nothing is selected, so no row matches and all sub lists start collapsed.
     */
    public static String selectedRowText = "";

    public static View selectedView;
    public static final int TYPE_MAIN_ITEM = 0;

    public static final int TYPE_MAIN_IMAGE_ITEM = 1;

    public static final int TYPE_MAIN_PROFILE = 2;

    private ArrayList<ListViewItem> objects;
    private Activity activity;
    /**
     * The sub list most recently expanded by a category tap, hidden when another row's sub list is
     * opened.
     */
    private LinearLayout lastSubRowsLinearLayout;

    public ResideMenuAdapter(Context context, int textViewResourceId, ArrayList<ListViewItem> objects,
                             Activity activity) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.activity = activity;
        this.objects = objects;
    }

    @Override
    public int getItemViewType(int position) {
        // Because getViewTypeCount returns 3, each item's type must be 0, 1 or 2.
        return objects.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;  // We have 3 different types of rows in our ListView
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListViewItem listViewItem = objects.get(position);
        getItemViewType(position);

        final ViewHolder viewHolder = new ViewHolder();

        View row;
        // Each call inflates its own row, so the sub items below go into an empty container and
        // none are added twice.
        row = LayoutInflater.from(context).inflate(R.layout.main_list_item, null);
        viewHolder.SubRowsLinearLayout = row.findViewById(R.id.SubRowsLinearLayout);
        viewHolder.RowLinearLayout = row.findViewById(R.id.RowLinearLayout);
        // Hidden by default; it becomes visible only when one of its sub items matches
        // selectedRowText.
        viewHolder.SubRowsLinearLayout.setVisibility(View.GONE);
        viewHolder.text = row.findViewById(R.id.text);
        // Sub Menü varsa Alt Menüleri LinearLayout'a ekliyoruz...
        for (final STProgram program : objects.get(position).categoryMenu.getSubMenus()) {
            final View subView = LayoutInflater.from(context).inflate(R.layout.residemenu_sub_item, null);
            TextView tv_title = subView.findViewById(R.id.tv_title);
            tv_title.setText(program.getProgramName());
            tv_title.setTextColor(Color.BLACK);
            // Seçili satır bu ise Menüyü aç ve Seçili Olarak İşaretle...
            viewHolder.SubRowsLinearTextViews.add(tv_title);
            // Sub selections are stored as row text plus program name, so a row "Programs" and
            // program "News" match "ProgramsNews".
            if (selectedRowText.equals(listViewItem.getText() + program.getProgramName())) {
                viewHolder.SubRowsLinearLayout.setVisibility(View.VISIBLE);
                subView.setBackgroundColor(MainActivity.resideMenuBackgroundColor);
            }
            subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights at once, before notifyDataSetChanged replaces this view with a
                    // rebuilt one.
                    subView.setBackgroundColor(MainActivity.resideMenuBackgroundColor);
                    // selectedRowText is static, so the selection survives the row being rebuilt
                    // and is matched again on the next getView call; the rows are rebuilt now so
                    // that only this sub item stays highlighted.
                    selectedRowText = listViewItem.getText() + program.getProgramName();
                    notifyDataSetChanged();
                    MainActivity.resideMenu.closeMenu();

                    // DİKKAT --> [0] : şema [1] : "" [2] : alan adı
                    // [3] : kategori adı
                    String[] seperated = program.getUrl().split("/");
                    if (seperated.length > 3) {
                        openSubActions(listViewItem.categoryMenu.getId(), seperated, program);
                    }
                }
            });
            viewHolder.SubRowsLinearLayout.addView(subView);
        }
        // Ids with a fixed action open a screen; any other id toggles this row's sub list.
        viewHolder.RowLinearLayout.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                if (objects.get(position).categoryMenu.getId().equals("anasayfa")) {
                    MainActivity.resideMenu.closeMenu();
                    MainPageFragment mainPageFragment = new MainPageFragment();
                    changeFragment(mainPageFragment);
                    // Only the main page case records a category selection, so its row stays
                    // highlighted after rebuilds.
                    selectedRowText = listViewItem.getText();
                    viewHolder.RowLinearLayout.setBackgroundColor(MainActivity.resideMenuBackgroundColor);
                } else if (objects.get(position).categoryMenu.getId().equals("yayinakisi")) {
                    MainActivity.resideMenu.closeMenu();
                    context.startActivity(new Intent(context, TvActivity.class));
                } else if (objects.get(position).categoryMenu.getId().equals("ekranyuzleri")) {
                    ActorsFragment actorsFragment = new ActorsFragment();
                    // No explicit closeMenu here, because changeFragment closes the menu after
                    // committing.
                    changeFragment(actorsFragment);
                } else if (objects.get(position).categoryMenu.getId().equals("livestream")) {
                    MainActivity.resideMenu.closeMenu();
                    context.startActivity(new Intent(context, TvActivity.class));
                } else if (objects.get(position).categoryMenu.getId().equals("radio")) {
                    MainActivity.resideMenu.closeMenu();
                    context.startActivity(new Intent(context, RadioActivity.class));
                }  else if (objects.get(position).categoryMenu.getId().equals("iletisim")) {
                    MainActivity.resideMenu.closeMenu();
                    Fragment fragment = new InfoFragment();
                    // Same replacement as changeFragment, with the menu closed before the commit
                    // instead of after.
                    FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_fragment, fragment);
                    transaction.commit();
                } else if (viewHolder.SubRowsLinearLayout.getVisibility() == View.GONE) {
                    // Alt satır görünür değilse Aç, aksi halde Kapat
                    viewHolder.SubRowsLinearLayout.setVisibility(View.VISIBLE);
                    // The down icon marks an open sub list; img is set later in getView, before
                    // any tap can run this.
                    viewHolder.img.setImageResource(MainActivity.iconWhite ? R.drawable.down_icon_beyaz : R.drawable.down_icon_siyah);
                    if (lastSubRowsLinearLayout != null) {
                        // Hides the previous sub list only when it belongs to another row, so
                        // reopening the same row leaves it visible.
                        if (viewHolder.SubRowsLinearLayout != lastSubRowsLinearLayout)
                            lastSubRowsLinearLayout.setVisibility(View.GONE);
                    }
                    lastSubRowsLinearLayout = viewHolder.SubRowsLinearLayout;
                } else {
                    viewHolder.img.setImageResource(MainActivity.iconWhite ? R.drawable.back_icon_beyaz : R.drawable.back_icon_siyah);
                    viewHolder.SubRowsLinearLayout.setVisibility(View.GONE);
                    // Clearing the selection stops the next rebuild from matching a sub item and
                    // reopening this list.
                    selectedRowText = "";
                }
            }
        });
        // Highlights a category row selected by text alone, which only the main page case sets.
        if (selectedRowText.equals(listViewItem.getText())) {
            viewHolder.RowLinearLayout.setBackgroundColor(MainActivity.resideMenuBackgroundColor);
        }
        viewHolder.img = row.findViewById(R.id.imageView);
        viewHolder.text = row.findViewById(R.id.text);
        // Attaches the holder so the row's views can be looked up from the row itself.
        row.setTag(viewHolder);
        // The same icons as the click handler: down while the sub menu is open, else back.
        if (viewHolder.SubRowsLinearLayout.getVisibility() == View.VISIBLE)
            viewHolder.img.setImageResource(MainActivity.iconWhite ? R.drawable.down_icon_beyaz : R.drawable.down_icon_siyah);
        else
            viewHolder.img.setImageResource(MainActivity.iconWhite ? R.drawable.back_icon_beyaz : R.drawable.back_icon_siyah);
        // Category text is set last, after the icon state has been chosen from the sub list's
        // visibility.
        viewHolder.text.setText(listViewItem.getText());
        viewHolder.text.setTextColor(Color.BLACK);
        return row;
    }

    /**
     * Holds one row's views; the click handlers capture it, so they act on the row they were
     * created with.
     */
    public class ViewHolder {
        ImageView img;
        TextView text;
        LinearLayout SubRowsLinearLayout;
        LinearLayout RowLinearLayout;
        ArrayList<TextView> SubRowsLinearTextViews = new ArrayList<TextView>();
    }

    /**
     * Requires activity to be a FragmentActivity, since the cast fails otherwise; the new fragment
     * replaces whatever is in R.id.main_fragment.
     */
    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction tran = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.main_fragment, targetFragment);
        tran.commit();
        MainActivity.resideMenu.closeMenu();
    }

    /**
     * Returns true below Android M, or when the camera permission is already granted, and false
     * otherwise.
     */
    private boolean checkPermision() {
        boolean permisionOk = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                return permisionOk;
            permisionOk = false;
            activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        }
        return permisionOk;
    }


    private void openFragment(ListViewItem listViewItem, Fragment targetFragment) {
    }
    /**
     * Ana kategori altındaki Menu seçilirse Bu fonksiyon tetiklenecek...
     */
    private void openSubActions(String subCategoryKey, String[] seperated, STProgram program) {
        // The category id comes from the parent row, the type from the fourth URL part, and the
        // page title from the program name.
        AllProgramsFragment allProgramsFragment = new AllProgramsFragment();
        allProgramsFragment.setCategory(subCategoryKey);
        allProgramsFragment.setType(seperated[3]);
        allProgramsFragment.setPageTitle(program.getProgramName());
        changeFragment(allProgramsFragment);
    }

}
