/*
 * Shows a vertical list of news entries for the home screen. Each constructor inflates the layout
 * and attaches an IndexNewsAdapter with a vertical LinearLayoutManager. setData is the only way
 * data gets in: it refills a list owned by this view and hands that list to the adapter.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.seltalia.app.R;
import com.seltalia.app.adapter.home.IndexNewsAdapter;
import com.seltalia.app.model.response.IndexInfoColumnData;

import java.util.ArrayList;
import java.util.List;

public class IndexNewsView extends ConstraintLayout {

    private RecyclerView indexNewsRv;

    private IndexNewsAdapter indexNewsAdapter;
    /**
     * List owned by this view and passed to the adapter by setData; refilled in place on each
     * call, never replaced.
     */
    private List<IndexInfoColumnData> indexNewsEntityList = new ArrayList<>();

    public IndexNewsView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout.
        View view = ViewGroup.inflate(getContext(), R.layout.view_home_news, this);
        indexNewsRv = view.findViewById(R.id.indexNewsRv);
        initAdapter();
    }

    private void initAdapter() {
        indexNewsAdapter = new IndexNewsAdapter();
        indexNewsRv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        indexNewsRv.setAdapter(indexNewsAdapter);
    }

    public void setData(List<IndexInfoColumnData> newsList) {
        // Null or empty input clears the owned list and gives the adapter a fresh empty list, so
        // the previous news disappears.
        if (CollectionUtils.isEmpty(newsList)) {
            indexNewsEntityList.clear();
            indexNewsAdapter.setList(new ArrayList<>());
        } else {
            indexNewsEntityList.clear();
            // The caller's entries are copied into the owned list, so later changes to the
            // caller's list do not reach this list.
            indexNewsEntityList.addAll(newsList);
            indexNewsAdapter.setList(indexNewsEntityList);
        }
    }

    public IndexNewsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexNewsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
