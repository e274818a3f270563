package com.ralritor.punchcard.application;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that {@link GlideRequests} holds, as Glide's annotation processor would
 * generate them.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
