/*
 * Fills a thumbnail holder's title and image fields from its item view and clears them again on
 * unbind. After unbind the target is null, so a second unbind throws IllegalStateException.
 */
package com.ralritor.punchcard.main.sponsor_2;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class AdapterThumbnails$RecyclerViewHolder_ViewBinding<T extends AdapterThumbnails.RecyclerViewHolder>
  implements Unbinder
{
  protected T target;
  
  public AdapterThumbnails$RecyclerViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, and the quoted field name appears in that error.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgThumbnail = finder.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tvTitle = null;
    target.imgThumbnail = null;
    this.target = null;
  }
}
