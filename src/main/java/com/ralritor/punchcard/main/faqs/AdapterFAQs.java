/*
 * Renders a list of FAQ entries in two layouts chosen by each entry's status. A DEFAULT row shows
 * the title over a two-colour gradient. A SELECTED row also shows the content text and a remotely
 * loaded thumbnail, with the gradient as its container background. The status code doubles as the
 * view type, so changing an entry's status and notifying the adapter makes RecyclerView rebind it
 * with the other layout. Taps on a selected row's thumbnail are reported by position through
 * ThumbnailClick. The two HTML helpers turn link spans into clickable spans.
 */
package com.ralritor.punchcard.main.faqs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.FAQs;
import com.ralritor.punchcard.application.GlideApp;

import java.util.List;

public class AdapterFAQs extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Not copied: it is read on every count, bind and view-type call, so the owner can change it
     * in place and then notify the adapter.
     */
    private List<FAQs> list;
    /**
     * May be null; the thumbnail click handler checks it before calling.
     */
    private ThumbnailClick thumbnailClick;

    public AdapterFAQs(Context context, List<FAQs> list, ThumbnailClick thumbnailClick) {
        this.context = context;
        this.list = list;
        this.thumbnailClick = thumbnailClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType is the int returned by getItemViewType, so it maps back to the status that
        // produced it and picks the matching layout.
        if (FAQs.Status.getStatus(viewType).equals(FAQs.Status.SELECTED)) {
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_faqs_selected, parent, false);
            return new AdapterFAQs.SelectedViewHolder(v);
        } else if (FAQs.Status.getStatus(viewType).equals(FAQs.Status.DEFAULT)) {
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_faqs_default, parent, false);
            return new AdapterFAQs.DefaultViewHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FAQs item = list.get(position);

        // The holder type follows the view type, so a DEFAULT item arrives here with the
        // DefaultViewHolder created for it.
        if (holder instanceof DefaultViewHolder) {
            DefaultViewHolder viewHolder = (DefaultViewHolder) holder;

            viewHolder.tvFAQs.setText(item.getTitle());
            // Both colour strings must be accepted by Color.parseColor, for example "#FF5722", or
            // it throws IllegalArgumentException. The gradient runs from bottom-left to top-right
            // with square corners.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    new int[]{Color.parseColor(item.getEventColor1()), Color.parseColor(item.getEventColor2())});
            gd.setCornerRadius(0f);
            viewHolder.imgBackground.setImageDrawable(gd);
        } else {
            SelectedViewHolder viewHolder = (SelectedViewHolder) holder;

            viewHolder.tvFAQsTitle.setText(item.getTitle());
            viewHolder.tvFAQsDetails.setText(item.getContent());
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    new int[]{Color.parseColor(item.getEventColor1()), Color.parseColor(item.getEventColor2())});
            gd.setCornerRadius(0f);

            // Glide loads the thumbnail asynchronously and shows the please-wait drawable until
            // the image arrives.
            GlideApp.with(context)
                    .load(item.getThumbnailUrl())
                    .apply(new RequestOptions()
                    .placeholder(R.drawable.ic_please_wait))
                    .into(viewHolder.imgThumbnail);

            // View.setBackground exists only from API 16, so older devices need
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.container.setBackground(gd);
            } else {
                viewHolder.container.setBackgroundDrawable(gd);
            }

            // The position is captured at bind time and is passed on only if a listener was
            // supplied.
            viewHolder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (thumbnailClick != null)
                        thumbnailClick.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the status's integer code, which onCreateViewHolder turns back into a status.
        return list.get(position).getStatus().getStatus();
    }

    /**
     * Swaps one URLSpan for a ClickableSpan over the same range and with the same flags. The new
     * span only logs the click.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Log.i("--tag", "clicked");
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses the HTML and replaces every URLSpan in the result. It then sets LinkMovementMethod,
     * without which the spans would not receive taps.
     */
    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        TextView tvFAQsTitle;
        RelativeLayout container;
        ImageView imgThumbnail;
        TextView tvFAQsDetails;

        public SelectedViewHolder(View v) {
            super(v);
            this.tvFAQsTitle = v.findViewById(R.id.tv_faqs_title);
            this.container = v.findViewById(R.id.container);
            this.imgThumbnail = v.findViewById(R.id.img_thumbnail);
            this.tvFAQsDetails = v.findViewById(R.id.tv_faqs_details);
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView tvFAQs;
        ImageView imgBackground;

        public DefaultViewHolder(View v) {
            super(v);
            this.tvFAQs = v.findViewById(R.id.tv_faqs);
            this.imgBackground = v.findViewById(R.id.img_background);
        }
    }

    public interface ThumbnailClick {
        void onClick(int position);
    }
}
