/*
 * Binds one post row to views it looks up once in its constructor. The row shows the author, text,
 * place, counts, up to five liker avatars, up to three photo thumbnails, and the like, follow and
 * delete buttons. Callers set the model, position and mode, then call bindData. Because the binder
 * is reused as rows recycle, each bind sets each section's visibility from the current model. The
 * binder is also the click listener for the row's buttons. Like, follow, delete, avatar and the
 * reply-reset area each start a task or open a screen based on the current model.
 */
package com.ixteren.bo.dynamic.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.fragment.DynamicFragment;
import com.ixteren.bo.task.DynamicDeleteTask;
import com.ixteren.bo.task.DynamicLikeTask;
import com.ixteren.bo.task.FollowTask2;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.view.GridViewForScrollView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemBinder implements View.OnClickListener {


    ImageView headView;
    TextView nameView;
    TextView levelView;
    LinearLayout sexLayout;
    LinearLayout topContentLayout;
    TextView timeView;
    TextView imageCountView;
    TextView cityView;
    TextView contentView;
    GridViewForScrollView photoGrid;

    TextView dynamicCountView;
    ImageView likeButton;
    ImageView followButton;

    TextView likeCountView;
    ImageView deleteButton;
    LinearLayout likeUsersLayout;
    LinearLayout likeLayout;
    View clickArea;
    RelativeLayout layout;

    /**
     * The post being shown. It is null until setModel. bindData and the click cases that use it do
     * nothing while it is null.
     */
    DynamicModel model;
    /**
     * Passed to the like task. A value of -1 also makes bindData show clickArea.
     */
    private int position;
    /**
     * Passed to the like task. The values 2, 3 and 4 hide both the follow and delete buttons.
     */
    private int mode;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dynamic_give_good: //点赞
                // Only a post not yet liked sends a like. Tapping an already liked post does
                // nothing, so this button never unlikes.
                if (model != null && !model.isHasLike()) {
                    new DynamicLikeTask(activity, fragment).like(model.getDynamicId(), position, mode);
                }
                break;
            case R.id.btn_dynamic_atten://关注
                if (model != null) {
                    // Captured so the callback toggles the post that was tapped, even if the
                    // binder has been rebound to another post before the request returns.
                    final DynamicModel followModel = model;
                    FollowTask2 task = new FollowTask2(activity);
                    task.setTaskListener(new BaseTask.TaskListener() {
                        @Override
                        public void doSuccess(Object result, String showMessage) {
                            onFollowResult((ViewResult) result, showMessage);
                        }

                        @Override
                        public void doFial(ViewResult result, String showMessage) {

                        }

                        @Override
                        public void doAfter() {

                        }

                        public void onFollowResult(ViewResult result, String showMessage) {
                            // On success the follow flag is flipped locally; it is not read from
                            // the result.
                            followModel.setHasFollow(!followModel.isHasFollow());
                            // The row is redrawn only if this binder still shows the same post, so
                            // a recycled binder showing another post keeps its current look.
                            if (followModel == model) {
                                bindData();
                            }
                        }
                    });
                    // Sends 0 when already following and 1 otherwise, which matches the local flip
                    // done on success.
                    task.follow(model.isHasFollow() ? 0 : 1, model.getUserId());
                }
                break;
            case R.id.btn_dynamic_delete://删除
                if (model != null) {
                    new DynamicDeleteTask(activity).deleteDynamic(model.getDynamicId());
                }
                break;
            case R.id.v_click:
                // This case does something only on DynamicInfoActivity, where it resets the reply
                // target to -1.
                if (activity instanceof DynamicInfoActivity) {
                    ((DynamicInfoActivity) activity).setReplyTarget(-1);
                }
                break;
            case R.id.iv_user_head: //头像
                if (model != null) {
                    PersonInfoActivity.start(activity, model.getUserId());
                }
                break;
        }
    }

    BaseActivity activity;
    /**
     * Handed to the like task together with the activity.
     */
    DynamicFragment fragment;

    public DynamicItemBinder(BaseActivity activity, RelativeLayout rl, DynamicFragment fragment) {

        this.activity = activity;
        this.fragment = fragment;
        layout = rl;
        findViews();

    }

    /**
     * headView is not wired here. bindData gives it a listener, and only when the post has a user
     * model.
     */
    private void findViews() {
        clickArea = layout.findViewById(R.id.v_click);
        headView = (ImageView) layout.findViewById(R.id.iv_user_head);
        nameView = (TextView) layout.findViewById(R.id.tv_name);
        sexLayout = (LinearLayout) layout.findViewById(R.id.layout_sex);
        levelView = (TextView) layout.findViewById(R.id.text_level);
        topContentLayout = (LinearLayout) layout.findViewById(R.id.layout_top_content);
        timeView = (TextView) layout.findViewById(R.id.tv_time);
        cityView = (TextView) layout.findViewById(R.id.tv_city);
        contentView = (TextView) layout.findViewById(R.id.tv_content);
        photoGrid = (GridViewForScrollView) layout.findViewById(R.id.recyclerview_photo);
        imageCountView = (TextView) layout.findViewById(R.id.tv_count_images);
        dynamicCountView = (TextView) layout.findViewById(R.id.tv_dynamic_count);

        likeButton = (ImageView) layout.findViewById(R.id.btn_dynamic_give_good);
        followButton = (ImageView) layout.findViewById(R.id.btn_dynamic_atten);
        likeCountView = (TextView) layout.findViewById(R.id.tv_good_count);
        likeUsersLayout = (LinearLayout) layout.findViewById(R.id.layout_like_user_head);
        likeLayout = (LinearLayout) layout.findViewById(R.id.layout_like);
        deleteButton = (ImageView) layout.findViewById(R.id.btn_dynamic_delete);
        likeButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        clickArea.setOnClickListener(this);
    }


    public void bindData() {

        if (model != null) {
            UserModel userModel = model.getUserModel();
            if (userModel != null) {
                // The avatar uses a circular transform, with a sex-based default head as the
                // placeholder.
                GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), model.getUserModel().getFace(), headView, MCUtil.getDefaultHead(model.getUserModel().getSex()));
                headView.setOnClickListener(this);
                nameView.setText(model.getUserModel().getNick());//昵称
                levelView.setText(activity.getString(R.string.user_grade, model.getUserModel().getGrade()));//等级
                MCUtil.setUserSexAndAge(sexLayout, userModel.getBirth(), userModel.getSex());
            }
            contentView.setText(SmileUtils.getSmiledText(activity, model.getText()));//内容
            cityView.setText(model.getLocation());//地点
            likeCountView.setText(String.valueOf(model.getLikes()));//点赞数
            timeView.setText(DateUtil.getFormatTime(model.getCreateTime()));//时间
            // Summary line. For example, 12 likes, 3 comments and 40 views give '12赞·3评论·40浏览'.
            dynamicCountView.setText(String.format("%d赞·%d评论·%d浏览", model.getLikes(), model.getComments(), model.getPageView()));//下面的动态详情

            if (model.getLikeUsers() != null && model.getLikeUsers().size() > 0) {//点赞用户头像
                likeLayout.setVisibility(View.VISIBLE);
                // Avatars from the previous bind are removed first, otherwise they would pile up
                // on a reused row.
                if (likeUsersLayout.getChildCount() > 0)
                    likeUsersLayout.removeAllViews();
                List<UserModel> likeUsers = model.getLikeUsers();
                // At most five liker avatars are shown, however long the list is.
                for (int i = 0; i < likeUsers.size() && i < 5; i++) {
                    ImageView imageView = new ImageView(likeUsersLayout.getContext());

                    // Each avatar carries its UserModel as a tag, which its click handler reads to
                    // open that user's profile.
                    imageView.setTag(R.id.image_tag, likeUsers.get(i));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserModel userModel = (UserModel) v.getTag(R.id.image_tag);

                            if (null != userModel) {
                                PersonInfoActivity.start(activity, userModel.getUserId());
                            }


                        }
                    });
                    likeUsersLayout.addView(imageView);
                    // The view was added without params, so the LinearLayout parent gives it
                    // default LinearLayout.LayoutParams. Those are then set to 40dp square with a
                    // 10dp left margin.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.height = ScreenUtil.dip2px(activity, 40);
                    params.width = ScreenUtil.dip2px(activity, 40);
                    params.setMargins(ScreenUtil.dip2px(activity, 10), 0, 0, 0);
                    imageView.setLayoutParams(params);

                    GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), likeUsers.get(i).getFace(), imageView, R.drawable.ic_gf_default_photo);
                }
            } else {
                likeLayout.setVisibility(View.GONE);
            }

            if (model.getImageList() != null && model.getImageList().size() > 0) {//动态图片
                photoGrid.setVisibility(View.VISIBLE);
                // The photo adapter is created once per grid, along with its item listener, and
                // reused on later binds.
                DynamicPhotoAdapter adapter = (DynamicPhotoAdapter) photoGrid.getAdapter();
                if (adapter == null) {
                    adapter = new DynamicPhotoAdapter(activity);
                    photoGrid.setAdapter(adapter);

                    // The listener reads the binder's model field at click time, so after a rebind
                    // it uses the new post. Every path is wrapped as a LocalMedia and passed with
                    // the tapped position to com.luck.picture.lib.model.b.a().a.
                    photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            ArrayList<LocalMedia> mediaList = new ArrayList<>();
                            for (String path : model.getImageList()) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(path);
                                mediaList.add(media);
                            }
                            com.luck.picture.lib.model.b.a().a(activity, pos, mediaList);
                        }
                    });
                } else {
                    adapter.b();
                }
                final List<String> imageList = model.getImageList();
                // More than three images shows a count label; for example, five images give '5张'.
                // Three or fewer hide the label.
                if (imageList.size() > 3) {
                    imageCountView.setVisibility(View.VISIBLE);
                    imageCountView.setText(String.format("%d张", model.getImageList().size()));
                } else {
                    imageCountView.setVisibility(View.GONE);
                }
                // Only the first three paths are passed to the grid adapter; the loop adds nothing
                // past index 2.
                for (int i = 0; i < imageList.size(); i++) {
                    if (i < 3)
                        adapter.a(imageList.get(i));
                }

            } else {
                imageCountView.setVisibility(View.GONE);
                photoGrid.setVisibility(View.GONE);
            }

            likeButton.setImageResource(model.isHasLike() ? R.drawable.btn_dynamic_give_good_p : R.drawable.btn_dynamic_give_good_n);
            //这几种模式下不显示关注和删除
            if (mode == 2 || mode == 3 || mode == 4) {
                followButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                // The signed-in user's own post shows delete instead of follow. With no current
                // user, each post takes the follow branch.
                if (AppGlobals.getCurrentUser() != null && model.getUserId() == AppGlobals.getCurrentUser().getUserId()) {//自己的动态
                    followButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    followButton.setImageResource(model.isHasFollow() ? R.drawable.btn_dynamic_attened : R.drawable.btn_dynamic_atten_n);//关注或取消关注
                    followButton.setTag(model);
                    followButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                }
            }

            // clickArea is visible only when position is -1.
            clickArea.setVisibility(position == -1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setModel, setPosition and setMode only store values; bindData must be called afterwards to
     * refresh the views.
     */
    public void setModel(DynamicModel model) {
        this.model = model;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }
}
