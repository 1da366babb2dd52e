/*
 * Shows the image names passed in the "Images" argument as a two-column grid. onCreateView
 * inflates a RecyclerView and reads the list into the images field, then setupRecyclerView
 * attaches a grid layout and an ImageAdapter built over that list. The field must be set before
 * setupRecyclerView runs, since the adapter is created from it.
 */
package com.dorvobex.islamicimg.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.islamicimg.R;
import com.dorvobex.islamicimg.adapter.ImageAdapter;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment {

    ArrayList<String> images;


    private void setupRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager mLayoutManager = null;
        int orientation = this.getActivity().getResources().getConfiguration().orientation;
        // Both branches build the same two-column grid, so orientation does not change the column
        // count.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        } else {
            mLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);

        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(new ImageAdapter(this.getActivity(),images));
    }

    public CategoryListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        RecyclerView recyclerView = (RecyclerView) inflater.inflate(
                R.layout.fragment_category_list, container, false);
        // The fragment must be created with an arguments bundle; getArguments() returns null
        // otherwise and this call throws.
        images = getArguments().getStringArrayList("Images");

        setupRecyclerView(recyclerView);
        return recyclerView;


    }


}
