/*
 * Looks up the four views of a punch-card row by id and stores them in the holder's fields, then
 * clears those fields on unbind so the holder stops referencing its views.
 */
package com.ralritor.punchcard.main.punchcard;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class AdapterPunchCard$RecyclerViewHolder_ViewBinding<T extends AdapterPunchCard.RecyclerViewHolder> implements Unbinder {
  protected T target;

  public AdapterPunchCard$RecyclerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has
    // another type, so layout mismatches surface as soon as the holder is created.
    target.tvPunchCard = finder.findRequiredViewAsType(source, R.id.tv_punch_card, "field 'tvPunchCard'", TextView.class);
    target.imgPunchStar = finder.findRequiredViewAsType(source, R.id.img_punch_star, "field 'imgPunchStar'", ImageView.class);
    target.imgBackground = finder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.relPunchCardContainer = finder.findRequiredViewAsType(source, R.id.rel_punch_card_container, "field 'relPunchCardContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPunchCard = null;
    target.imgPunchStar = null;
    target.imgBackground = null;
    target.relPunchCardContainer = null;

    this.target = null;
  }
}
