/*
 * Gathers the views of one home list row into four lists that the binding code walks by index:
 * four view pagers, four relative layouts, eight image views and seven buttons. The lists are
 * filled once in the constructor, and the getters return those same list objects, so changes made
 * through them reach this holder. Order inside each list follows the add calls, which lets a
 * caller pair entries across lists by position.
 */
package com.fennotix.lxt.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennotix.lxt.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeViewHolder extends RecyclerView.ViewHolder {

    private ImageView iv_food;
    private ViewPager playPager, dressPager, findPager, activityPager;
    private List<ViewPager> viewPagerList = new ArrayList<>();
    private RelativeLayout rl_red, rl_green, rl_blue, rl_purple;
    private List<RelativeLayout> layoutList = new ArrayList<>();
    private ImageView red_l, red_r, green_l, green_r, blue_l, blue_r, purple_l, purple_r;
    private Button iv_00, iv_01, iv_02, iv_03, iv_04, iv_05, iv_06;
    private List<ImageView> imageViewList = new ArrayList<>();

    private List<Button> foodList = new ArrayList<>();

    public HomeTypeViewHolder(View itemView) {
        super(itemView);
        iv_food = itemView.findViewById(R.id.iv_food);

        playPager = itemView.findViewById(R.id.play_viewPager);
        dressPager = itemView.findViewById(R.id.dress_viewPager);
        findPager = itemView.findViewById(R.id.find_viewPager);
        activityPager = itemView.findViewById(R.id.activity_viewPager);
        // Pager order is play, dress, find, activity, so index 0 of getViewPagerList is the play
        // pager.
        viewPagerList.add(playPager);
        viewPagerList.add(dressPager);
        viewPagerList.add(findPager);
        viewPagerList.add(activityPager);

        rl_red = itemView.findViewById(R.id.rl_red);
        rl_green = itemView.findViewById(R.id.rl_green);
        rl_blue = itemView.findViewById(R.id.rl_blue);
        rl_purple = itemView.findViewById(R.id.rl_purple);
        // Layouts are added red, green, blue, purple, giving four entries, the same count as the
        // pager list.
        layoutList.add(rl_red);
        layoutList.add(rl_green);
        layoutList.add(rl_blue);
        layoutList.add(rl_purple);

        red_l = itemView.findViewById(R.id.red_l);
        red_r = itemView.findViewById(R.id.red_r);
        green_l = itemView.findViewById(R.id.green_l);
        green_r = itemView.findViewById(R.id.green_r);
        blue_l = itemView.findViewById(R.id.blue_l);
        blue_r = itemView.findViewById(R.id.blue_r);
        purple_l = itemView.findViewById(R.id.purple_l);
        purple_r = itemView.findViewById(R.id.purple_r);

        iv_00 = itemView.findViewById(R.id.iv_00);
        iv_01 = itemView.findViewById(R.id.iv_01);
        iv_02 = itemView.findViewById(R.id.iv_02);
        iv_03 = itemView.findViewById(R.id.iv_03);
        iv_04 = itemView.findViewById(R.id.iv_04);
        iv_05 = itemView.findViewById(R.id.iv_05);
        iv_06 = itemView.findViewById(R.id.iv_06);


        // Images go in as left and right pairs per colour, so for colour index c (0 red up to 3
        // purple) the left image sits at 2c and the right at 2c+1; blue, index 2, uses entries 4
        // and 5.
        imageViewList.add(red_l);
        imageViewList.add(red_r);
        imageViewList.add(green_l);
        imageViewList.add(green_r);
        imageViewList.add(blue_l);
        imageViewList.add(blue_r);
        imageViewList.add(purple_l);
        imageViewList.add(purple_r);

        // Seven buttons, iv_00 to iv_06, in id order; iv_food is looked up but kept out of every
        // list and has no getter.
        foodList.add(iv_00);
        foodList.add(iv_01);
        foodList.add(iv_02);
        foodList.add(iv_03);
        foodList.add(iv_04);
        foodList.add(iv_05);
        foodList.add(iv_06);

    }

    public List<ViewPager> getViewPagerList() {
        return viewPagerList;
    }

    public List<ImageView> getImageViewList() {
        return imageViewList;
    }

    public List<RelativeLayout> getLayoutList() {
        return layoutList;
    }

    public List<Button> getFoodList() {
        return foodList;
    }
}
