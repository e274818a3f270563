/*
 * Finds a thumbnail row's title text and image by id and stores them in the holder's fields.
 * unbind() clears them again.
 */
package com.ralritor.punchcard.main.guides;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class AdapterThumbnails$RecyclerViewHolder_ViewBinding<T extends AdapterThumbnails.RecyclerViewHolder> implements Unbinder {
  protected T target;

  public AdapterThumbnails$RecyclerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view is another type, and names
    // the field in the message.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgThumbnail = finder.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgThumbnail = null;

    this.target = null;
  }
}
