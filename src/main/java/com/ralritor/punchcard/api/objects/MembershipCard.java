/*
 * Gson model of a membership card with id, membership, card number and QR value; toString lists
 * all four for logging.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class MembershipCard {
	@SerializedName("id")
	private String id;
	@SerializedName("membership")
	private String membership;
	/**
	 * The JSON key is card_no, so renaming the Java field is harmless but changing the annotation
	 * breaks parsing.
	 */
	@SerializedName("card_no")
	private String cardNumber;
	@SerializedName("qr")
	private String qr;

	public String getId() {
		return id;
	}

	public String getMembership() {
		return membership;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getQr() {
		return qr;
	}

	@Override
	public String toString() {
		return "MembershipCard{" +
				"id='" + id + '\'' +
				", membership='" + membership + '\'' +
				", cardNumber='" + cardNumber + '\'' +
				", qr='" + qr + '\'' +
				'}';
	}
}
