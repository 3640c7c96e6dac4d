/*
 * Fills a program-credits page from the program held by ProgramDetailPageBaseFragment. It sets a
 * background from the base class, loads the program's tablet image with Picasso, fills the four
 * credit fields from the program's tag, and titles the page with the program name plus a suffix.
 */
package com.norlerex.haberturktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlerex.haberturktv.R;
import com.squareup.picasso.Picasso;

public class StoryAndTagFragment extends ProgramDetailPageBaseFragment {


    private ImageView PageImageView;
    private TextView DetailTextView;
    private TextView ProductionTextView;
    private TextView ProducerTextView;
    private TextView DirectorTextView;
    private TextView ScriptTextView;
    private TextView TitleTextView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_and_tag, container, false);

        // The background resource comes from the base class's getRandomBackground, called again on
        // each view creation.
        view.findViewById(R.id.BackgroundLinearLayout).setBackgroundResource(getRandomBackground(getActivity()));
        PageImageView = view.findViewById(R.id.PageImageView);
        DetailTextView = view.findViewById(R.id.DetailTextView);
        ProductionTextView = view.findViewById(R.id.ProductionTextView);
        ProducerTextView = view.findViewById(R.id.ProducerTextView);
        DirectorTextView = view.findViewById(R.id.DirectorTextView);
        ScriptTextView = view.findViewById(R.id.ScriptTextView);
        TitleTextView=view.findViewById(R.id.TitleTextView);

        // The detail text is hidden on this page.
        DetailTextView.setVisibility(View.GONE);
        // getProgram() and its tag must be set before the view is created, because every line
        // below dereferences them; Picasso fills the image asynchronously, after this method
        // returns.
        Picasso.get().load(getProgram().getImageIpad()).into(PageImageView);

        ProductionTextView.setText(getProgram().getTag().getProduction());
        ProducerTextView.setText(getProgram().getTag().getProducer());
        DirectorTextView.setText(getProgram().getTag().getDirector());
        ScriptTextView.setText(getProgram().getTag().getScript());
        TitleTextView.setText(getProgram().getProgramName()+ " Künye");

        return view;
    }

}
