/*
 * Read-only contract for displayable events: thumbnail, title, content, two colors and a link.
 */
package com.ralritor.punchcard.api.objects;

public interface EventType {
	String getThumbnailUrl();

	String getTitle();

	String getContent();

	String getEventColor1();

	String getEventColor2();

	String getUrl();

}
