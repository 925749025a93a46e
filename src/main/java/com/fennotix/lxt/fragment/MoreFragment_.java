/*
 * Subclass of `MoreFragment` that supplies its view and wiring: it inflates `fragment_more` when
 * the parent gives no view, binds the `TipEditText` and title fields by id, and attaches click
 * listeners that call the parent's methods. `onCreate` puts its own notifier in place while
 * `init_` registers this fragment and sets `mainApp`, then restores the previous notifier.
 * `onViewCreated` fires that notifier, which runs `onViewChanged` and finally `afterViews`.
 * `builder()` creates instances that carry an arguments bundle.
 */
package com.fennotix.lxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotix.lxt.MainApp_;
import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.TipEditText;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreFragment_
    extends MoreFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in makes `init_` register on this fragment's own notifier; putting
        // the previous one back keeps later registrations off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before `onCreateView` and after `onDestroyView`, so view lookups made then
        // yield null fields.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; the layout is inflated only when it returns null, with
        // attachToRoot false because the container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_more, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before `super` so that `findViewById` stops reaching the destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // `mainApp` is set from the application singleton before `super.onCreate` runs.
        mainApp = MainApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after `onCreateView` has set `contentView_`, so the `onViewChanged` lookups find
        // the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MoreFragment_.FragmentBuilder_ builder() {
        return new MoreFragment_.FragmentBuilder_();
    }

    /**
     * Each listener is attached only when its view was found, and `tvTitle` gets none.
     * `afterViews` runs last, once all fields are set, and again each time the view is recreated.
     */
    public void onViewChanged(HasViews hasViews) {
        ttClean = ((TipEditText) hasViews.findViewById(R.id.tt_clean));
        ttGywm = ((TipEditText) hasViews.findViewById(R.id.tt_gywm));
        tedZfbz = ((TipEditText) hasViews.findViewById(R.id.ted_zfbz));
        ttMoreXxkg = ((TipEditText) hasViews.findViewById(R.id.tt_more_xxkg));
        tedYhzn = ((TipEditText) hasViews.findViewById(R.id.ted_yhzn));
        tedAdvise = ((TipEditText) hasViews.findViewById(R.id.ted_advise));
        tedCheck = ((TipEditText) hasViews.findViewById(R.id.ted_check));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        if (ttGywm!= null) {
            ttGywm.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ttGywm();
                }

            });
        }
        if (ttMoreXxkg!= null) {
            ttMoreXxkg.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ttMoreXxkg();
                }

            });
        }
        if (tedCheck!= null) {
            tedCheck.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    tedCheck();
                }

            });
        }
        if (ttClean!= null) {
            ttClean.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ttClean();
                }

            });
        }
        if (tedAdvise!= null) {
            tedAdvise.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    tedAdvise();
                }

            });
        }
        if (tedYhzn!= null) {
            tedYhzn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    tedYhzn();
                }

            });
        }
        if (tedZfbz!= null) {
            tedZfbz.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    tedZfbz();
                }

            });
        }
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MoreFragment_.FragmentBuilder_, MoreFragment>
    {


        /**
         * Puts the builder's arguments on a new `MoreFragment_` and returns it as a
         * `MoreFragment`.
         */
        @Override
        public MoreFragment build() {
            MoreFragment_ fragment_ = new MoreFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
