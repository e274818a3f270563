/*
 * Gson model of the visual theme sent for two audiences: the "customer" and "merchant" keys both
 * map to the same inner Customer type. Each holds logo and background images, background, button
 * and text colors, filled and gray stamp images and an update stamp, all as raw strings.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantDesign {
	@SerializedName("customer")
	private Customer customer;
	@SerializedName("merchant")
	private Customer merchant;

	public Customer getCustomer() {
		return customer;
	}

	public Customer getMerchant() {
		return merchant;
	}

	/**
	 * Non-static inner class, so building one in code needs an enclosing MerchantDesign instance;
	 * nested objects are filled by Gson while it parses the outer one.
	 */
	public class Customer {
		@SerializedName("logo_url")
		@Expose
		private String logoURL;
		@SerializedName("background_url")
		@Expose
		private String backgroundURL;
		/**
		 * Colors arrive as strings and are not converted here; turning them into color ints
		 * happens wherever they are used.
		 */
		@SerializedName("background_color")
		@Expose
		private String backgroundColor;
		@SerializedName("buttons_color")
		@Expose
		private String buttonsColor;
		@SerializedName("text_color")
		@Expose
		private String textColor;
		@SerializedName("stamp_url")
		@Expose
		private String stampURL;
		@SerializedName("stamp_gray_url")
		@Expose
		private String stampGrayURL;
		/**
		 * Kept as the raw JSON string; no date parsing happens here.
		 */
		@SerializedName("updated_at")
		@Expose
		private String updated_at;

		public String getLogoURL() {
			return logoURL;
		}

		public String getBackgroundURL() {
			return backgroundURL;
		}

		public String getBackgroundColor() {
			return backgroundColor;
		}

		public String getButtonsColor() {
			return buttonsColor;
		}

		public String getTextColor() {
			return textColor;
		}

		public String getStampURL() {
			return stampURL;
		}

		public String getStampGrayURL() {
			return stampGrayURL;
		}

		public String getUpdated_at() {
			return updated_at;
		}
	}
}
