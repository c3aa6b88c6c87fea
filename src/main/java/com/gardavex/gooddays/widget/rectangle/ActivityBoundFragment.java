/*
 * Base for fragments that build their view in three steps: onCreateView stores the host as an
 * AppCompatActivity, then calls createContentView, initData and initListeners in that order. Setup
 * code can therefore use the inflated views, and listeners attach last.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class ActivityBoundFragment extends Fragment {
    AppCompatActivity activity;
    abstract View createContentView(LayoutInflater inflater);
    abstract void initData();
    abstract void initListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AppCompatActivity) requireActivity();
        View view = createContentView(inflater);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when registered, so subclasses that never
        // subscribe pass through without error.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
