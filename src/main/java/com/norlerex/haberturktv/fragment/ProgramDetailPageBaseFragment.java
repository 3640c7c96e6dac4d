package com.norlerex.haberturktv.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.model.STProgram;

import java.util.Random;

/**
 * Base of the program page's pages: the program they show and their look. The backgrounds are
 * dark, so text and icons are white.
 */
public class ProgramDetailPageBaseFragment extends Fragment {

    /**
     * Defaults for the dark backgrounds. Subclasses pass them on to their adapters.
     */
    protected int showLogoResource = R.drawable.main_logo;
    protected int selectedTextColor = Color.WHITE;
    protected boolean iconWhite = true;

    private STProgram program;

    public void setProgram(STProgram program) {
        this.program = program;
    }

    public STProgram getProgram() {
        return program;
    }

    /**
     * One of the program page backgrounds, picked at random.
     */
    public int getRandomBackground(Context context) {
        TypedArray backgrounds = context.getResources().obtainTypedArray(R.array.program_backgrounds);
        // The array must not be empty, since nextInt(0) throws. With 4 entries the index is 0 to
        // 3. An entry that is not a resource gives 0.
        int background = backgrounds.getResourceId(new Random().nextInt(backgrounds.length()), 0);
        // A TypedArray must be recycled once it has been read.
        backgrounds.recycle();
        return background;
    }
}
