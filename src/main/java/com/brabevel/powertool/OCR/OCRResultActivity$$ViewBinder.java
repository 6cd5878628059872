/*
 * Connects the result screen's three views to the activity's fields and releases them again. bind
 * looks each id up in the given source and casts the view into the matching field, and unbind sets
 * those same three fields back to null.
 */
package com.brabevel.powertool.OCR;

import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.powertool.R;

// Generated code from Butter Knife. Do not modify!
public class OCRResultActivity$$ViewBinder<T extends OCRResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field name is used only in the error raised when a required id is absent from the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_result, "field 'mIdResult'");
    target.mIdResult = finder.castView(view, R.id.id_result, "field 'mIdResult'");
    view = finder.findRequiredView(source, R.id.id_result_layout, "field 'mIdResultLayout'");
    target.mIdResultLayout = finder.castView(view, R.id.id_result_layout, "field 'mIdResultLayout'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdResult = null;
    target.mIdResultLayout = null;
  }
}
