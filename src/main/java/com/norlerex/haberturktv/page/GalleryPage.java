/*
 * onCreateView inflates the page layout, has Picasso load the picture's image into the image view
 * with a placeholder until it arrives, and puts the picture's text in the text view.
 */
package com.norlerex.haberturktv.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.model.STPicture;
import com.squareup.picasso.Picasso;

/**
 * One picture of a gallery with its text.
 */
public class GalleryPage extends Fragment {

    /**
     * Must be set before the fragment's view is created, since onCreateView reads it without a
     * null check.
     */
    public STPicture picture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_gallery, container, false);
        Picasso.get().load(picture.getImage()).placeholder(R.drawable.placeholder)
                .into((ImageView) view.findViewById(R.id.GalleryImageView));
        ((TextView) view.findViewById(R.id.GalleryTextView)).setText(picture.getText());
        return view;
    }
}
