/*
 * Connects each annotated view field of DoctorMessageActivity to its view in the layout, and
 * clears the fields again. bind looks up every id through the finder, which fails with the quoted
 * field description when a view is missing. It then casts the view to the field's declared type.
 * unbind sets every field back to null. The lookups here must stay in step with the @Bind
 * annotations in the activity, one per field, with the same ids.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.DefineScrollView;

/**
 * The type parameter lets one binder serve the activity and any subclass of it.
 */
public class DoctorMessageActivity$$ViewBinder<T extends DoctorMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each looked-up view before it is cast and stored into its field.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted string names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mIvDoctorHead'");
    target.mIvDoctorHead = finder.castView(view, R.id.iv_doctor_head, "field 'mIvDoctorHead'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_zhi_cheng, "field 'mTvZhiCheng'");
    target.mTvZhiCheng = finder.castView(view, R.id.tv_zhi_cheng, "field 'mTvZhiCheng'");
    view = finder.findRequiredView(source, R.id.linear_flag_layout, "field 'mLinearFlagLayout'");
    target.mLinearFlagLayout = finder.castView(view, R.id.linear_flag_layout, "field 'mLinearFlagLayout'");
    view = finder.findRequiredView(source, R.id.linear_picture_layout, "field 'mLinearPictureLayout'");
    target.mLinearPictureLayout = finder.castView(view, R.id.linear_picture_layout, "field 'mLinearPictureLayout'");
    view = finder.findRequiredView(source, R.id.tv_goodat, "field 'mTvGoodat'");
    target.mTvGoodat = finder.castView(view, R.id.tv_goodat, "field 'mTvGoodat'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    // mIvBack is declared as a TextView, so the cast targets TextView even though an image id name
    // is used.
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.linear_top_layout, "field 'mLinearTopLayout'");
    target.mLinearTopLayout = finder.castView(view, R.id.linear_top_layout, "field 'mLinearTopLayout'");
    view = finder.findRequiredView(source, R.id.defineScrollView, "field 'mDefineScrollView'");
    target.mDefineScrollView = finder.castView(view, R.id.defineScrollView, "field 'mDefineScrollView'");
    view = finder.findRequiredView(source, R.id.linear_message_layout, "field 'mLinearMessageLayout'");
    target.mLinearMessageLayout = finder.castView(view, R.id.linear_message_layout, "field 'mLinearMessageLayout'");
    view = finder.findRequiredView(source, R.id.viewTop, "field 'mViewTop'");
    // mViewTop and mViewPhoto are declared as plain View, so the found view is stored without a
    // cast.
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.viewPhoto, "field 'mViewPhoto'");
    target.mViewPhoto = view;
    view = finder.findRequiredView(source, R.id.linear_photo_layout, "field 'mLinearPhotoLayout'");
    target.mLinearPhotoLayout = finder.castView(view, R.id.linear_photo_layout, "field 'mLinearPhotoLayout'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference so the activity no longer holds them. Any field access after this
    // sees null.
    target.mLinearStatusLayout = null;
    target.mIvDoctorHead = null;
    target.mTvDoctorName = null;
    target.mTvZhiCheng = null;
    target.mLinearFlagLayout = null;
    target.mLinearPictureLayout = null;
    target.mTvGoodat = null;
    target.mTvIntroduce = null;
    target.mTvComment = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLinearTopLayout = null;
    target.mDefineScrollView = null;
    target.mLinearMessageLayout = null;
    target.mViewTop = null;
    target.mViewPhoto = null;
    target.mLinearPhotoLayout = null;
  }
}
