/*
 * Fills the thumbnail row holder's title and image fields from the inflated row, and clears them
 * again on unbind. Each view is looked up by id and by expected type, so a row layout that lacks
 * one of these ids fails while the holder is being built.
 */
package com.ralritor.punchcard.main.my_trip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class AdapterThumbnails$RecyclerViewHolder_ViewBinding<T extends AdapterThumbnails.RecyclerViewHolder> implements Unbinder {
  protected T target;

  public AdapterThumbnails$RecyclerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgThumbnail = finder.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: the target is cleared at the end, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgThumbnail = null;

    this.target = null;
  }
}
