/*
 * Int codes 0 to 3 for font styles; the annotation itself is kept only in source, while the
 * constants stay usable.
 */
package com.ralritor.punchcard.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FontStyle {
    int REGULAR = 0;
    int BOLD = 1;
    int ITALIC = 2;
    int SEMI_BOLD = 3;
}
