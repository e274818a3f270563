/*
 * Application subclass that initializes shared preferences, Crashlytics and the Facebook SDK at
 * start-up, then acts as an in-memory store shared across screens. It holds the current card,
 * transactions, rewards, branches, posts and other lists, plus theme colors, a notification
 * message and the current activity. Values are set and read through plain getters and setters and
 * live only in memory, so they last as long as the process. changeFragment swaps fragments into
 * rel_fragment of the stored activity, so setActivity must run before it.
 */
package com.ralritor.punchcard.application;

import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.Experience;
import com.ralritor.punchcard.api.objects.FAQs;
import com.ralritor.punchcard.api.objects.Guides;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.api.objects.MyTrip;
import com.ralritor.punchcard.api.objects.Posts;
import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {
	/**
	 * Public, static and mutable, so any class can change it process-wide.
	 */
	public static String logURL = "";

	/**
	 * changeFragment uses this without a null check, so setActivity must be called first and again
	 * whenever the hosting activity changes.
	 */
	private AppCompatActivity activity = null;

	/**
	 * Only assigned in onCreate, where it becomes true; there is no setter.
	 */
	private Boolean isEventPunchCard;
	/**
	 * transactions, cardRewards, branchList, card and posts stay null until set; only the
	 * collections created in onCreate start empty.
	 */
	private List<Transactions> transactions;
	private List<CardRewards> cardRewards;
	private List<Branches> branchList;
	private Card card;
	private MembershipCard membershipCard;
	private List<Posts> posts;
	private List<FAQs> faqs;
	private List<MyTrip> myTrips;
	private List<Guides> guides;
	private List<Sponsors> sponsors;
	private List<Experience> experiences;
	/**
	 * Both colors start at 0, which as an ARGB color int is fully transparent, until a setter
	 * stores a real color.
	 */
	private int defaultColor = 0;
	private int darkColor = 0;
	private Boolean backStack = false;
	private String notificationMessage = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Preferences are initialized before the SDKs below.
		SharedPreferencesUtil.init(this);

		// Crashlytics
		Fabric.with(this, new Crashlytics());

		// The Facebook SDK is initialized before activateApp logs the app activation event.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		this.isEventPunchCard = true;

		// Empty placeholder whose getters return null until setMembershipCard replaces it.
		membershipCard = new MembershipCard();
		faqs = new ArrayList<>();
		guides = new ArrayList<>();
		myTrips = new ArrayList<>();
		sponsors = new ArrayList<>();
		experiences = new ArrayList<>();
	}

	public Boolean getIsEventPunchCard() {
		return isEventPunchCard;
	}

	public Boolean getBackStack() {
		return backStack;
	}

	public void setBackStack(Boolean backStack) {
		this.backStack = backStack;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public void setDefaultColor(int defaultColor) {
		this.defaultColor = defaultColor;
	}

	public int getDarkColor() {
		return darkColor;
	}

	public void setDarkColor(int darkColor) {
		this.darkColor = darkColor;
	}

	public void setActivity(AppCompatActivity activity) {
		this.activity = activity;
	}

	public AppCompatActivity getActivity() {
		return activity;
	}

	/**
	 * Pops back to backStackName first, then either replaces the content outright or, when adding
	 * to the back stack, replaces only if nothing was popped and no fragment tagged with this
	 * class name exists. Example: with back stack [A "a", B "b"], calling with a new A and "a"
	 * pops B, the pop returns true, and A's existing entry is shown without pushing a duplicate.
	 */
	public void changeFragment(Fragment fragment, Boolean isAddBackStack, String backStackName) {
		boolean isPopBackStack = false;
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft;

		try {
			// Flags 0 keeps the named entry and pops only the entries above it; if the call throws
			// after state was saved, the exception is printed and isPopBackStack stays false.
			isPopBackStack = fm.popBackStackImmediate(backStackName, 0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// The class name serves as tag, so any two instances of the same fragment class share one
		// tag.
		String fragmentTag = fragment.getClass().getName();

		// Unboxes isAddBackStack, so passing null throws NullPointerException.
		if (!isAddBackStack) {
			ft = activity.getSupportFragmentManager().beginTransaction();
			// Replaced without a tag, so a later findFragmentByTag check cannot find this
			// fragment.
			ft.replace(R.id.rel_fragment, fragment);
			// commitAllowingStateLoss commits even after state is saved instead of throwing, but
			// the change may be lost if the activity is restored.
			ft.commitAllowingStateLoss();
		} else {
			// Only add when no existing back stack entry was restored and the fragment isn't shown yet
			if (!isPopBackStack && fm.findFragmentByTag(fragmentTag) == null) {
				ft = fm.beginTransaction();
				ft.replace(R.id.rel_fragment, fragment, fragmentTag);
				ft.addToBackStack(backStackName);
				ft.commitAllowingStateLoss();
			}
		}
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public List<Transactions> getTransactions() {
		return transactions;
	}

	public void setTransactions(List<Transactions> transactions) {
		this.transactions = transactions;
	}

	public List<CardRewards> getCardRewards() {
		return cardRewards;
	}

	public void setCardRewards(List<CardRewards> cardRewards) {
		this.cardRewards = cardRewards;
	}

	public List<Branches> getBranchList() {
		return branchList;
	}

	public void setBranchList(List<Branches> branchList) {
		this.branchList = branchList;
	}


	public String getNotificationMessage() {
		return notificationMessage;
	}

	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}

	public MembershipCard getMembershipCard() {
		return membershipCard;
	}

	public void setMembershipCard(MembershipCard membershipCard) {
		this.membershipCard = membershipCard;
	}

	public List<Posts> getPosts() {
		return posts;
	}

	public void setPosts(List<Posts> posts) {
		this.posts = posts;
	}

	public List<FAQs> getFaqs() {
		return faqs;
	}

	public void setFaqs(List<FAQs> faqs) {
		this.faqs = faqs;
	}

	public List<MyTrip> getMyTrips() {
		return myTrips;
	}

	public void setMyTrips(List<MyTrip> myTrips) {
		this.myTrips = myTrips;
	}

	public List<Guides> getGuides() {
		return guides;
	}

	public void setGuides(List<Guides> guides) {
		this.guides = guides;
	}

	public List<Sponsors> getSponsors() {
		return sponsors;
	}

	public void setSponsors(List<Sponsors> sponsors) {
		this.sponsors = sponsors;
	}

	public List<Experience> getExperiences() {
		return experiences;
	}

	public void setExperiences(List<Experience> experiences) {
		this.experiences = experiences;
	}
}
