/*
 * Binds one feed entry (an author header, like and view counts, an optional advert, and one of a
 * video, voice or text-and-picture body) into a recycled RecyclerView row, and dispatches taps on
 * it to detail, profile, like, delete, call, photo and advert actions. bindData must run before
 * any click, because Click and the advert listeners read the dynamic, position, activity, fragment
 * and adverts fields it stores. For video entries, bindData starts a Glide download of the video
 * file into a progress target. The play-state field, together with setVideoPath and the
 * VideoPlayHolder callbacks a and b, decides whether the video view is handed a path and told to
 * start.
 */
package com.ixteren.bo.view.listplay;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.PhotoFlowActivity;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.dynamic.adapter.NewDynamicAdapter;
import com.ixteren.bo.download.DownloadService;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.UserPhotoDo;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.DynamicDeleteTask;
import com.ixteren.bo.task.DynamicDetailTask;
import com.ixteren.bo.task.DynamicLikeTask;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.SkipUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A row holder that is reused across list positions, so every bind has to reset visibility, images
 * and video state left over from the previous entry.
 */
public class ALLViewHolder extends RecyclerView.ViewHolder implements ViewPropertyAnimatorListener, VideoPlayHolder, com.waynell.videolist.visibility.b.a {
    @Bind({R.id.tv_name})
    TextView tvName;
    @Bind({R.id.tv_content})
    TextView tvContent;
    @Bind({R.id.iv_user_head})
    ImageView ivUserHead;
    @Bind({R.id.tv_time})
    TextView tvTime;
    @Bind({R.id.tv_zan_num})
    TextView zanNumTv;
    @Bind({R.id.ll_give_zan})
    LinearLayout zanLl;
    @Bind({R.id.tv_review_num})
    TextView reviewNumTv;
    @Bind({R.id.tv_look_num})
    TextView lookNumTv;
    @Bind({R.id.layout_like_user_head})
    LinearLayout layoutLikeUserHead;
    @Bind({R.id.btn_dynamic_give_good})
    ImageView btnDynamicGiveGood;
    @Bind({R.id.iv_sex})
    ImageView iv_sex;
    @Bind({R.id.img_dynamic_vip_icon})
    ImageView img_vip_icon;
    @Bind({R.id.tv_city})
    TextView tvCity;

    @Bind({R.id.img_play_btn})
    ImageView playImg;
    @Bind({R.id.img_dynamic_play})
    ImageView dynamicImg;
    @Bind({R.id.rl_voice})
    RelativeLayout voiceRl;
    @Bind({R.id.tv_duration})
    TextView tv_duration;

    @Bind({R.id.video_short_img})
    ImageView videoCover;
    @Bind({R.id.rl_video})
    RelativeLayout videoRl;
    @Bind({R.id.rl_pic_text})
    FrameLayout textPicRl;
    @Bind({R.id.video_view})
    TextureVideoView videoView;
    @Bind({R.id.video_progress})
    CircularProgressBar progressBar;
    @Bind({R.id.img_dynamic_listpic})
    ImageView picImg;
    @Bind({R.id.btn_delete})
    ImageView btn_delete;
    @Bind({R.id.iv_call_user})
    ImageView callRl;

    @Bind({R.id.ll_ad})
    LinearLayout ll_ad;
    @Bind({R.id.ad_tv_name})
    TextView ad_tv_name;
    @Bind({R.id.tv_btn})
    TextView tv_btn;
    @Bind({R.id.iv_icon})
    ImageView iv_icon;
    @Bind({R.id.tv_desc})
    TextView tv_desc;
    @Bind({R.id.iv_desc})
    ImageView iv_desc;
    @Bind({R.id.tv_count})
    TextView tv_count;


    /**
     * Per-bind state written by bindData and read by the click handlers; it stays null until the
     * first bind.
     */
    private DynamicModel dynamic;
    private int position;
    private BaseActivity activity;
    private NewDynamicFragment fragment;
    private String videoPath;
    private List<AdvertsModel> adverts;
    /**
     * Placeholder backgrounds picked by position % 4, so neighbouring rows alternate; for example
     * position 6 gives index 2, which is colorbg2.
     */
    private final int[] placeholderColors =
            new int[]{R.drawable.colorbg1, R.drawable.colorbg3, R.drawable.colorbg2, R.drawable.colorbg4};
    /**
     * Holds STATE_PLAY, STATE_PAUSE or STATE_STOP; setVideoPath reads it to decide whether a path
     * that arrives late should be started straight away.
     */
    private int playState = STATE_STOP;
    private static final int STATE_PLAY = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 0;
    /**
     * Built once per holder and reused on every bind; the callback is given this holder and the
     * target is given the progress bar.
     */
    private final VideoLoadCallback videoCallback;
    private final VideoProgressTarget videoController;

    public ALLViewHolder(View view) {
        super(view);
        // Must run before the video objects are created, because VideoProgressTarget needs the
        // bound progressBar.
        ButterKnife.bind(this, view);
        videoCallback = new VideoLoadCallback(this);
        videoController = new VideoProgressTarget(videoCallback, progressBar);
    }

    /**
     * Returns the video area to the stopped state with the cover showing, and drops any path from
     * an earlier bind so it is not handed to the video view again.
     */
    private void resetVideo() {
        playState = STATE_STOP;
        videoView.b();
        videoPath = null;
        showCover();
    }

    /**
     * Fills every view from the given entry and records the arguments for later clicks. A null
     * dynamic still stores the fields and resizes the containers, but leaves all other content as
     * the previous bind set it.
     */
    public void bindData(final int position, DynamicModel dynamic, NewDynamicFragment fragment, BaseActivity activity, final NewDynamicAdapter.ItemActionListener listener,
                         List<AdvertsModel> adverts) {
        this.position = position;
        this.dynamic = dynamic;
        this.fragment = fragment;
        this.activity = activity;
        this.adverts = adverts;
        // Sizes the picture container from the screen width minus 50dp and the video container
        // from the screen width minus 20dp; both are set on every bind, whatever the entry type.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textPicRl.getLayoutParams();
        layoutParams2.height = BaseActivity.screenWidth - ScreenUtil.dip2px(activity, 50);
        textPicRl.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) videoRl.getLayoutParams();
        layoutParams3.height = BaseActivity.screenWidth - ScreenUtil.dip2px(activity, 20);
        videoRl.setLayoutParams(layoutParams3);
        if (dynamic != null) {

            // On the user's own entries the call button becomes INVISIBLE, keeping its space,
            // while the delete button is GONE for everyone else's entries.
            if (dynamic.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                callRl.setVisibility(View.INVISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
            } else {
                callRl.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
            }

            // A single advert is shown at position 1; with more adverts, also at position 11.
            if (adverts != null && adverts.size() > 0) {
                if (adverts.size() > 1) {
                    if (position == 1 || position == 11) {
                        ll_ad.setVisibility(View.VISIBLE);
                        bindAdvert(position);
                    } else ll_ad.setVisibility(View.GONE);
                } else {
                    if (position == 1) {
                        ll_ad.setVisibility(View.VISIBLE);
                        bindAdvert(position);
                    } else ll_ad.setVisibility(View.GONE);
                }
            } else ll_ad.setVisibility(View.GONE);

            // Runs before the type branch so that a recycled row never keeps playing or holding
            // the previous entry's video.
            resetVideo();
            // Type 2 shows the video block, type 1 the voice block, and any other type the
            // text-and-picture block; exactly one of the three is made visible.
            if (dynamic.getType() == 2) {
                textPicRl.setVisibility(View.GONE);
                voiceRl.setVisibility(View.GONE);
                videoRl.setVisibility(View.VISIBLE);

                // The cover loads at 360×360 with the position's placeholder; with no cover URL,
                // the placeholder colour alone is shown.
                if (dynamic.getViewUrl() != null)
                    Glide.with(itemView.getContext()).load(dynamic.getViewUrl())
                            .placeholder(placeholderColors[position % 4])
                            .override(360, 360)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(videoCover);
                else videoCover.setImageResource(placeholderColors[position % 4]);

                // Gives the target the URL, then downloads the video as a File through
                // ProgressModelLoader so the progress bar can follow it. SOURCE caching keeps the
                // raw download on disk for later binds.
                if (dynamic.getVideoUrl() != null) {
                    videoController.setVideoUrl(dynamic.getVideoUrl());
                    Glide.with(itemView.getContext())
                            .using(ProgressModelLoader.create(), InputStream.class)
                            .load(new com.bumptech.glide.load.model.GlideUrl(dynamic.getVideoUrl()))
                            .as(File.class)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(videoController);
                }
            } else if (dynamic.getType() == 1) {
                textPicRl.setVisibility(View.GONE);
                voiceRl.setVisibility(View.VISIBLE);
                videoRl.setVisibility(View.GONE);
            } else {
                textPicRl.setVisibility(View.VISIBLE);
                voiceRl.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);

                picImg.setImageBitmap(null);
                if (dynamic.getText() != null) {
                    tvContent.setText(SmileUtils.getSmiledText(itemView.getContext(), dynamic.getText()));
                } else {
                    tvContent.setText("");
                }
                if (dynamic.getImageList() != null && dynamic.getImageList().size() > 0) {

                    Glide.with(itemView.getContext())
                            .load(dynamic.getImageList().get(0))
                            .centerCrop()
                            .placeholder(placeholderColors[position % 4])
                            .error(placeholderColors[position % 4])
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(picImg);
                }
            }
            // With no user model the avatar, name, sex and VIP icon are left as they were, so a
            // recycled row can show the previous author's header.
            UserModel user = dynamic.getUserModel();
            if (user != null) {
                GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(itemView.getContext()), dynamic.getUserModel().getFace(), ivUserHead,
                        MCUtil.getDefaultHead(dynamic.getUserModel().getSex()), 47, 47);
                tvName.setText(dynamic.getUserModel().getNick());
                iv_sex.setImageResource(dynamic.getUserModel().getSex() == 1 ? R.drawable.icon_male : R.drawable.icon_female);
                if (user.getVipModel() != null) {
                    if (user.getVipModel().getVip() == 1) {
                        img_vip_icon.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext())
                                .load(user.getVipModel().getIcon())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .override(18, 18)
                                .into(img_vip_icon);
                    } else img_vip_icon.setVisibility(View.GONE);
                } else img_vip_icon.setVisibility(View.GONE);
            }
            tvCity.setText(dynamic.getLocation());
            tvTime.setText(DateUtil.getFormatTime(dynamic.getCreateTime()));
            // A like count of zero hides both the count and the row of liker avatars.
            zanNumTv.setText(dynamic.getLikes() + "");
            zanNumTv.setVisibility(dynamic.getLikes() == 0 ? View.GONE : View.VISIBLE);
            if (dynamic.getLikes() == 0) {
                layoutLikeUserHead.setVisibility(View.GONE);
            } else {
                layoutLikeUserHead.setVisibility(View.VISIBLE);
            }
            reviewNumTv.setText(String.format("%s评论", dynamic.getComments()));
            lookNumTv.setText(String.format("浏览%s次", dynamic.getPageView()));
            // The avatar row is cleared and rebuilt only when the list has entries; each avatar
            // carries its user in the image_tag so the shared click logic can open that profile.
            if (dynamic.getLikeUsers() != null && dynamic.getLikeUsers().size() > 0) {
                if (layoutLikeUserHead.getChildCount() > 0) {
                    layoutLikeUserHead.removeAllViews();
                }
                List<UserModel> likeUsers = dynamic.getLikeUsers();
                // At most five avatars are shown. For example, with 8 likers only indices 0 to 4
                // are built.
                for (int i = 0; i < likeUsers.size() && i < 5; i++) {
                    ImageView img = new ImageView(layoutLikeUserHead.getContext());
                    img.setTag(R.id.image_tag, likeUsers.get(i));
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserModel userModel = (UserModel) view.getTag(R.id.image_tag);
                            if (userModel != null) {
                                PersonInfoActivity.start(itemView.getContext(), userModel.getUserId());
                            }
                        }
                    });
                    layoutLikeUserHead.addView(img);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                    params.height = ScreenUtil.dip2px(activity, 32);
                    params.width = ScreenUtil.dip2px(activity, 32);
                    // Every avatar except the last one shown gets a −7dp right margin, so the
                    // avatars overlap. The last one gets +7dp: with 3 likers index 2 is last, and
                    // with 8 likers index 4 is.
                    if (i == likeUsers.size() - 1 || i == 4) {
                        params.setMargins(0, 0, ScreenUtil.dip2px(itemView.getContext(), 7), 0);
                    } else {
                        params.setMargins(0, 0, ScreenUtil.dip2px(itemView.getContext(), -7), 0);
                    }
                    img.setLayoutParams(params);
                    GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), likeUsers.get(i).getFace(), img,
                            R.drawable.ic_gf_default_photo, params.width, params.height);

                }
            }

            // The heart reflects whether the current user has already liked this entry.
            btnDynamicGiveGood.setImageResource(dynamic.isHasLike() ? R.drawable.love_xin : R.drawable.love_gay);

            tv_duration.setText(dynamic.getVoiceTime() + "″");
            // The listener gets both play images and the bind-time position, so voice playback is
            // handled outside this holder.
            voiceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(playImg, dynamicImg, position);
                }
            });
        }
    }

    /**
     * Handles every tap bound by ButterKnife. The item-body and picture branches read dynamic
     * without a null check, so they depend on a bind with a non-null entry.
     */
    @OnClick({R.id.iv_user_head, R.id.ll_give_zan, R.id.new_dynamic_item, R.id.img_dynamic_listpic,
            R.id.iv_call_user, R.id.btn_delete})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.iv_user_head:
                if (dynamic != null) {
                    PersonInfoActivity.start(itemView.getContext(), dynamic.getUserId());
                }
                break;
            case R.id.btn_delete:
                if (dynamic != null) {
                    new DynamicDeleteTask(activity, fragment).deleteDynamic(dynamic.getDynamicId(), position);
                }
                break;
            // Opens the detail through DynamicDetailTask with the stored position, so the fragment
            // can match the result back to this row.
            case R.id.new_dynamic_item:
                new DynamicDetailTask(activity, fragment, position).loadDetail(dynamic.getDynamicId(), 1);
                break;
            case R.id.img_dynamic_listpic:
                // Only the first image is sent to the photo viewer, opened at index 0; with no
                // images the tap is just logged.
                if (dynamic.getImageList() != null && dynamic.getImageList().size() > 0) {
                    ArrayList<UserPhotoDo> userPhotoDos = new ArrayList<>();
                    UserPhotoDo photoDo = new UserPhotoDo();
                    photoDo.setImgUrl(dynamic.getImageList().get(0));
                    userPhotoDos.add(photoDo);
                    PhotoFlowActivity.start(activity, userPhotoDos, 0, false);
                } else Log.d("TAG", "====================无图不能点");
                break;

            case R.id.ll_give_zan:
                // The like task runs only when the entry is not yet liked, so this tap never
                // removes a like.
                if (dynamic != null && !dynamic.isHasLike()) {
                    new DynamicLikeTask(activity, fragment, btnDynamicGiveGood).like
                            (dynamic.getDynamicId(), position, 1);
                }
                break;
            // A call starts only when the author is online and is not the current user; otherwise
            // a toast explains why (calling yourself, or the user being offline).
            case R.id.iv_call_user:
                if (dynamic != null && dynamic.getUserModel() != null) {
                    if (dynamic.getUserModel().isOnline()) {
                        if (dynamic.getUserModel().getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                            Toast.makeText(activity, "不能呼叫自己", Toast.LENGTH_SHORT).show();
                        } else {
                            AppGlobals.isBelowUserIdLimit(dynamic.getUserModel().getGroupId());
                            CallingForCustomerActivity.start(itemView.getContext(), dynamic.getUserModel(), 2);
                        }

                    } else {
                        Toast.makeText(activity, "该用户不在线", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public TextureVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void hideCover() {
        videoCover.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCover() {
        videoCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoPrepared(MediaPlayer mp) {
    }

    /**
     * Stores the path and hands it to the video view. If play was requested earlier (state
     * STATE_PLAY) it also calls a() at once, so a play request made before the path arrived still
     * takes effect.
     */
    @Override
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        if (this.videoPath != null) {
            videoView.setVideoPath(videoPath);
            if (playState == STATE_PLAY) {
                videoView.a();
            }
        }
    }

    /**
     * Records the play request even when no path is known yet; setVideoPath later sees STATE_PLAY
     * and completes it.
     */
    @Override
    public void a(View playBtn, int state) {
        playState = STATE_PLAY;
        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
            videoView.a();
        }
    }

    /**
     * Marks the row paused and shows the cover again over the video view.
     */
    @Override
    public void b(View playBtn, int state) {
        playState = STATE_PAUSE;
        videoView.b();
        showCover();
    }

    @Override
    public void onAnimationStart(View playBtn) {
    }

    /**
     * Hides the view passed in once its animation finishes.
     */
    @Override
    public void onAnimationEnd(View playBtn) {
        playBtn.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View playBtn) {

    }

    /**
     * Fills the advert card and wires its taps; bindData calls it only at positions 1 and 11.
     */
    private void bindAdvert(int index) {
        // Picks the advert by index / 11 when there are several. Position 1 gives 1 / 11 = 0, the
        // first advert, and position 11 gives 11 / 11 = 1, the second; with a single advert it is
        // always the first.
        final AdvertsModel advert = (adverts.size() == 1) ? adverts.get(0) : adverts.get(index / 11);
        ad_tv_name.setText(advert.getAppName());
        // Tag 2 means the card opens the advert's link in a web view and is labelled open (打开);
        // any other tag starts a download through DownloadService and is labelled install (安装).
        final boolean openAction = advert.getTag() == 2 ? true : false;
        tv_btn.setText(openAction ? "打开" : "安装");
        tv_desc.setText(advert.getDesc());
        // The whole card and its button run the same action, so a tap on either behaves
        // identically.
        ll_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openAction) {
                    SkipUtil.goWebView(activity,advert.getLinkUrl());
                } else DownloadService.startDownload(advert, activity);
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openAction) {
                    SkipUtil.goWebView(activity,advert.getLinkUrl());
                } else DownloadService.startDownload(advert, activity);
            }
        });
        // Shows the download count in blue, followed by a fixed suffix, by rendering a small HTML
        // fragment.
        tv_count.setText(Html.fromHtml("<font color='#01B8FC'>" + advert.getDownloads() + "</font> 人在玩"));
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), advert.getIconUrl(), iv_icon, R.drawable.photo_default);
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), advert.getImageUrl(), iv_desc, R.drawable.photo_default);

    }
}
