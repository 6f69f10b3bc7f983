/*
 * Connects ModifyDoctorInfoActivity's fields to the views of its inflated layout and routes the
 * clickable rows to one handler. bind looks up each id in source through finder, casts it to the
 * field's type, and for clickable views attaches a debouncing listener that calls target.onClick
 * with the clicked view. Every listener goes to that same onClick, so the activity must tell the
 * clicks apart by view id. unbind only clears the fields again and leaves the listeners on the
 * views. The activity must bind after its content view is set, and must not touch these fields
 * after unbinding.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ModifyDoctorInfoActivity$$ViewBinder<T extends ModifyDoctorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must stay directly
    // after the lookup of its own view. Moving it would put the listener on whichever view was
    // found last.
    View view;
    // findRequiredView fails if the id is missing from the layout, so every id here must exist in
    // the layout. The description string only labels that failure message and the cast error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a second click that arrives while one is still being
    // handled. This keeps a double tap on back or on a row from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mIvDoctorHead'");
    target.mIvDoctorHead = finder.castView(view, R.id.iv_doctor_head, "field 'mIvDoctorHead'");
    // The avatar row, not the head image inside it, takes the click, so taps anywhere on the row
    // reach onClick.
    view = finder.findRequiredView(source, R.id.linear_avatar_layout, "field 'mLinearAvatarLayout' and method 'onClick'");
    target.mLinearAvatarLayout = finder.castView(view, R.id.linear_avatar_layout, "field 'mLinearAvatarLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_name, "field 'mEdtName'");
    target.mEdtName = finder.castView(view, R.id.edt_name, "field 'mEdtName'");
    view = finder.findRequiredView(source, R.id.edt_zhi_cheng, "field 'mEdtZhiCheng'");
    target.mEdtZhiCheng = finder.castView(view, R.id.edt_zhi_cheng, "field 'mEdtZhiCheng'");
    view = finder.findRequiredView(source, R.id.edt_hospital, "field 'mEdtHospital'");
    target.mEdtHospital = finder.castView(view, R.id.edt_hospital, "field 'mEdtHospital'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
    target.mTvYear = finder.castView(view, R.id.tv_year, "field 'mTvYear'");
    view = finder.findRequiredView(source, R.id.linear_year_layout, "field 'mLinearYearLayout' and method 'onClick'");
    target.mLinearYearLayout = finder.castView(view, R.id.linear_year_layout, "field 'mLinearYearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number_tips, "field 'mTvNumberTips'");
    target.mTvNumberTips = finder.castView(view, R.id.tv_number_tips, "field 'mTvNumberTips'");
    view = finder.findRequiredView(source, R.id.tv_goodat, "field 'mTvGoodat'");
    target.mTvGoodat = finder.castView(view, R.id.tv_goodat, "field 'mTvGoodat'");
    view = finder.findRequiredView(source, R.id.linear_goodat_layout, "field 'mLinearGoodatLayout' and method 'onClick'");
    target.mLinearGoodatLayout = finder.castView(view, R.id.linear_goodat_layout, "field 'mLinearGoodatLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'");
    view = finder.findRequiredView(source, R.id.linear_introduce_layout, "field 'mLinearIntroduceLayout' and method 'onClick'");
    target.mLinearIntroduceLayout = finder.castView(view, R.id.linear_introduce_layout, "field 'mLinearIntroduceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jiyu, "field 'mTvJiyu'");
    target.mTvJiyu = finder.castView(view, R.id.tv_jiyu, "field 'mTvJiyu'");
    // Unlike its text view, the presence row below is bound as a field only and gets no click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_presence, "field 'mTvPresence' and method 'onClick'");
    target.mTvPresence = finder.castView(view, R.id.tv_presence, "field 'mTvPresence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_zhi_wu, "field 'mEdtZhiWu'");
    target.mEdtZhiWu = finder.castView(view, R.id.edt_zhi_wu, "field 'mEdtZhiWu'");
    view = finder.findRequiredView(source, R.id.linear_jiyu_layout, "field 'mLinearJiyuLayout' and method 'onClick'");
    target.mLinearJiyuLayout = finder.castView(view, R.id.linear_jiyu_layout, "field 'mLinearJiyuLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is bound for reading or visibility only; the clickable target is tv_presence above
    // it.
    view = finder.findRequiredView(source, R.id.linear_presence_layout, "field 'mLinearPresenceLayout'");
    target.mLinearPresenceLayout = finder.castView(view, R.id.linear_presence_layout, "field 'mLinearPresenceLayout'");
    view = finder.findRequiredView(source, R.id.linear_btn_layout, "field 'linear_btn_layout'");
    target.linear_btn_layout = finder.castView(view, R.id.linear_btn_layout, "field 'linear_btn_layout'");
    // This is the only row bound under a snake_case field name. It is clickable, while its
    // container below is only bound as a field.
    view = finder.findRequiredView(source, R.id.linear_zhichen_layout, "field 'linear_zhichen_layout' and method 'onClick'");
    target.linear_zhichen_layout = finder.castView(view, R.id.linear_zhichen_layout, "field 'linear_zhichen_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_position, "field 'mLlPosition'");
    target.mLlPosition = finder.castView(view, R.id.ll_position, "field 'mLlPosition'");
    view = finder.findRequiredView(source, R.id.linear_zhiwu_container_layout, "field 'linear_zhiwu_container_layout'");
    target.linear_zhiwu_container_layout = finder.castView(view, R.id.linear_zhiwu_container_layout, "field 'linear_zhiwu_container_layout'");
    view = finder.findRequiredView(source, R.id.linear_zhichen_container_layout, "field 'linear_zhichen_container_layout'");
    target.linear_zhichen_container_layout = finder.castView(view, R.id.linear_zhichen_container_layout, "field 'linear_zhichen_container_layout'");
    // The name row only gets a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.linear_name_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null. The views keep their listeners, which still refer to
    // target, until the views themselves are dropped.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvDoctorHead = null;
    target.mLinearAvatarLayout = null;
    target.mEdtName = null;
    target.mEdtZhiCheng = null;
    target.mEdtHospital = null;
    target.mTvYear = null;
    target.mLinearYearLayout = null;
    target.mTvNumberTips = null;
    target.mTvGoodat = null;
    target.mLinearGoodatLayout = null;
    target.mTvIntroduce = null;
    target.mLinearIntroduceLayout = null;
    target.mTvJiyu = null;
    target.mTvPresence = null;
    target.mEdtZhiWu = null;
    target.mLinearJiyuLayout = null;
    target.mLinearPresenceLayout = null;
    target.linear_btn_layout = null;
    target.linear_zhichen_layout = null;
    target.mLlPosition = null;
    target.linear_zhiwu_container_layout = null;
    target.linear_zhichen_container_layout = null;
  }
}
