/*
 * Looks up each view of an inflated draw-video item once by id and keeps it in a public field, so
 * the binding code can fill it without searching again. The constructor must get the root of the
 * layout named in the class comment; findViewById returns null for an id that layout lacks, and
 * that field then stays null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_ad_draw_video, the TT native detail-card layout.
 */
public class DrawVideoAdViewHolder {
    /**
     * Each field keeps its view id's name unchanged, so renaming an id in the layout means
     * changing both the field and its lookup here.
     */
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public View ll_ad_detail;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    public View rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public View iv_close;
    public TextView btn_video_ad_action;
    public ProgressBar pb_ad;

    /**
     * view is the item's root; each lookup searches it and its descendants.
     */
    public DrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        pb_ad = view.findViewById(R.id.pb_ad);
    }
}
