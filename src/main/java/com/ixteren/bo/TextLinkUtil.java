/*
 * Rewrites text that contains bracket tags ([AT=id]…[/AT], [URL=…]…[/URL], [ourl=…]…[/ourl],
 * [JUMP=id]…[/JUMP], [GROUP=id]…[/GROUP]) into Android styled text in which each tag is replaced
 * by its inner display text. Each tag kind has three helpers: a has-check, a parser that maps key
 * to payload, and a parser that maps the same key to the whole tag string. toSpannableText and
 * both toClickableText overloads use these maps to find each whole tag in the text built so far
 * and swap in the display text with a color span or a click span. The click spans come from the
 * create*Span factories, which on tap open a URI, a web page with the current user's id and token
 * appended, a profile, a room, or a screen chosen through JumpEnum. The only shared state is the
 * five immutable compiled patterns, so every method is static and independent of call order.
 */
package com.ixteren.bo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.LoveRankActivity;
import com.ixteren.bo.activity.MissionActivity;
import com.ixteren.bo.activity.MyLevelActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.activity.TobeVipActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.enums.JumpEnum;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method is static, and the shared compiled patterns are never modified, so none of the
 * methods depend on any earlier call.
 */
public class TextLinkUtil {

	/**
	 * Group 1 is the numeric id and group 2 is the display text. The lazy (.*?) stops at the first
	 * closing tag, and because '.' does not match a line break, a tag whose text spans lines is
	 * never matched.
	 */
	private static final Pattern atPattern = Pattern.compile("\\[AT=(\\d+?)\\](.*?)\\[/AT]"); // @用户
	/**
	 * Group 1 is the link target and group 2 is the display text. The target may hold any
	 * characters up to the first ']'.
	 */
	private static final Pattern urlPattern = Pattern.compile("\\[URL=(.*?)\\](.*?)\\[/URL]"); // 内部链接
	/**
	 * Same group layout as the URL pattern. Only the tag name differs, and that tag name is
	 * case-sensitive.
	 */
	private static final Pattern outerUrlPattern = Pattern.compile("\\[ourl=(.*?)\\](.*?)\\[/ourl]"); // 外部链接
	/**
	 * Group 1 is a digit-only code that is later looked up through JumpEnum.get.
	 */
	private static final Pattern jumpPattern = Pattern.compile("\\[JUMP=(\\d+?)\\](.*?)\\[/JUMP]"); // 跳转链接
	/**
	 * Group 1 is a digit-only id that is later passed to the room-entry call in createWatchSpan.
	 */
	private static final Pattern groupPattern = Pattern.compile("\\[GROUP=(\\d+?)\\](.*?)\\[/GROUP]"); // 围观链接

    /**
     * Maps each @-mention id to its display text. Unlike the other parsers, it returns an empty
     * map rather than null for blank input. A repeated id keeps only the text of its last
     * occurrence, and an id too long for an int makes Integer.parseInt throw
     * NumberFormatException.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> parseAtMentions(String source) {
        if (StringUtil.isBlank(source)) {
        	return new HashMap<>();
        }
        Matcher matcher = atPattern.matcher(source);
        HashMap<Integer, String> set = new HashMap<>();
        while (matcher.find()) {
            String valueString = matcher.group(1);
            int value = Integer.parseInt(valueString);
            set.put(value, matcher.group(2));
        }
        return set;
    }

    /**
     * The source must be non-null, because it goes straight into Pattern.matcher with no blank
     * check.
     */
    public static boolean hasAtMention(String source) {
    	Matcher matcher = atPattern.matcher(source);
    	return matcher.find();
    }

    /**
     * Uses the same keys as parseAtMentions, but each value is the whole tag (group 0). For
     * example, "hi [AT=12]Bob[/AT]" gives {12: "[AT=12]Bob[/AT]"}. Returns null for blank input.
     */
    public static HashMap<Integer, String> parseAtMarkup(String source) {
        if (StringUtil.isBlank(source)) {
            return null;
        }
        Matcher matcher = atPattern.matcher(source);
        HashMap<Integer, String> set = new HashMap<>();
        while (matcher.find()) {
            String valueString = matcher.group(1);
            int value = Integer.parseInt(valueString);
            set.put(value, matcher.group(0));
        }
        return set;
    }

    /**
     * Keyed by display text (group 2), with the link target (group 1) as the value. Two URL tags
     * with the same text collapse into one entry holding the last target.
     */
    public static HashMap<String, String> parseUrlLinks(String source) {
        if (StringUtil.isBlank(source)) {
            return null;
        }
        Matcher matcher = urlPattern.matcher(source);
        HashMap<String, String> set = new HashMap<>();
        while (matcher.find()) {
            set.put(matcher.group(2), matcher.group(1));
        }
        return set;
    }

    /**
     * Uses the same display-text keys as parseUrlLinks, so the two maps line up key for key when
     * the same source is parsed.
     */
    public static HashMap<String, String> parseUrlMarkup(String source) {
        if (StringUtil.isBlank(source)) {
            return null;
        }
        Matcher matcher = urlPattern.matcher(source);
        HashMap<String, String> set = new HashMap<>();
        while (matcher.find()) {
            set.put(matcher.group(2), matcher.group(0)); // 取所有的内容
        }
        return set;
    }

	/**
	 * Like the other has-checks, this needs a non-null source and reports whether at least one tag
	 * exists.
	 */
	public static boolean hasUrlLink(String source) {
		Matcher matcher = urlPattern.matcher(source);
		return matcher.find();
	}

	/**
	 * Same keying as parseUrlLinks, applied to the [ourl] tags. A later tag with the same display
	 * text overwrites the earlier one.
	 */
	public static HashMap<String, String> parseOuterUrlLinks(String source) {
		if (StringUtil.isBlank(source)) {
			return null;
		}
		Matcher matcher = outerUrlPattern.matcher(source);
		HashMap<String, String> set = new HashMap<>();
		while (matcher.find()) {
			set.put(matcher.group(2), matcher.group(1));
		}
		return set;
	}

	/**
	 * Gives the whole [ourl] tag for each display text, which the caller uses as the search string
	 * for replacement.
	 */
	public static HashMap<String, String> parseOuterUrlMarkup(String source) {
		if (StringUtil.isBlank(source)) {
			return null;
		}
		Matcher matcher = outerUrlPattern.matcher(source);
		HashMap<String, String> set = new HashMap<>();
		while (matcher.find()) {
			set.put(matcher.group(2), matcher.group(0)); // 取所有的内容
		}
		return set;
	}

	public static boolean hasOuterUrlLink(String source) {
		Matcher matcher = outerUrlPattern.matcher(source);
		return matcher.find();
	}

	/**
	 * Maps each jump code to its display text. A repeated code keeps the last text, and a code
	 * that overflows int throws NumberFormatException.
	 */
	@SuppressLint("UseSparseArrays")
	public static HashMap<Integer, String> parseJumpLinks(String source) {
		if (StringUtil.isBlank(source)) {
			return null;
		}
		Matcher matcher = jumpPattern.matcher(source);
		HashMap<Integer, String> set = new HashMap<>();
		while (matcher.find()) {
			String valueString = matcher.group(1);
			int value = Integer.parseInt(valueString);
			set.put(value, matcher.group(2));
		}
		return set;
	}

	/**
	 * Uses the same integer keys as parseJumpLinks, with the whole matched tag as each value.
	 */
	@SuppressLint("UseSparseArrays")
	public static HashMap<Integer, String> parseJumpMarkup(String source) {
		if (StringUtil.isBlank(source)) {
			return null;
		}
		Matcher matcher = jumpPattern.matcher(source);
		HashMap<Integer, String> set = new HashMap<>();
		while (matcher.find()) {
			String valueString = matcher.group(1);
			int value = Integer.parseInt(valueString);
			set.put(value, matcher.group(0));; // 取所有的内容
		}
		return set;
	}

	/**
	 * Returns true if at least one [JUMP] tag is present. The source must not be null.
	 */
	public static boolean hasJumpLink(String source) {
		Matcher matcher = jumpPattern.matcher(source);
		return matcher.find();
	}

	/**
	 * Maps each group id to its display text. Returns null for blank input, so callers check
	 * hasGroupLink before parsing.
	 */
	public static HashMap<Integer, String> parseGroupLinks(String source) {
		if (StringUtil.isBlank(source)) {
			return null;
		}
		Matcher matcher = groupPattern.matcher(source);
		HashMap<Integer, String> set = new HashMap<>();
		while (matcher.find()) {
			String valueString = matcher.group(1);
			int value = Integer.parseInt(valueString);
			set.put(value, matcher.group(2));
		}
		return set;
	}

	/**
	 * Mirrors parseGroupLinks, but each value is the complete tag string that is searched for
	 * during replacement.
	 */
	public static HashMap<Integer, String> parseGroupMarkup(String source) {
		if (StringUtil.isBlank(source)) {
			return null;
		}
		Matcher matcher = groupPattern.matcher(source);
		HashMap<Integer, String> set = new HashMap<>();
		while (matcher.find()) {
			String valueString = matcher.group(1);
			int value = Integer.parseInt(valueString);
			set.put(value, matcher.group(0));; // 取所有的内容
		}
		return set;
	}

	/**
	 * Returns true if at least one [GROUP] tag is present. The source must not be null.
	 */
	public static boolean hasGroupLink(String source) {
		Matcher matcher = groupPattern.matcher(source);
		return matcher.find();
	}

    /**
     * Produces colored but non-clickable text. Tag kinds are handled in a fixed order (AT, URL,
     * ourl, JUMP, GROUP), and each pass edits the result of the previous pass. Blank input yields
     * an empty builder.
     */
    public static SpannableStringBuilder toSpannableText(String source) {
    	SpannableStringBuilder spannableValue;
    	if (StringUtil.isBlank(source)) {
    		spannableValue = new SpannableStringBuilder("");
		} else {
			spannableValue = new SpannableStringBuilder(source);
			// The has-check guards the parse calls, which return null only for blank input. Blank
			// input was already handled above, so the maps here are non-null.
			if (TextLinkUtil.hasAtMention(source)) {
				Map<Integer, String> atMap = TextLinkUtil.parseAtMentions(source);
				// Each whole-tag map shares its keys with the display-text map, so the whole tag
				// can be looked up for every key in the loop.
				Map<Integer, String> atMapKey = TextLinkUtil.parseAtMarkup(source);
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0,
							spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					// The position is searched in the current, already edited text rather than in
					// the original source, because earlier replacements have shifted the offsets.
					// For "hi [AT=12]Bob[/AT]!", start is 3 and end is 3 + 15 = 18, and the
					// replacement yields "hi Bob!".
					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					// replace swaps the first occurrence of the whole tag for the span-carrying
					// display text. Because HashMap iteration order is unspecified, locating tags
					// by search is what keeps the result independent of key order.
					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			// The URL loop iterates display-text keys, so the colored text is the key itself and
			// the target is not needed for the non-clickable form.
			if (TextLinkUtil.hasUrlLink(source)) {
				Map<String, String> atMap = TextLinkUtil.parseUrlLinks(source);
				Map<String, String> atMapKey = TextLinkUtil.parseUrlMarkup(source);
				for (String text : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(text);
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0,
							spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(text));
					int end = spannableValue.toString().indexOf(atMapKey.get(text)) + atMapKey.get(text).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			// [ourl] tags are colored in the same way as URL tags here. The difference between
			// them only shows in toClickableText.
			if (TextLinkUtil.hasOuterUrlLink(source)) {
				Map<String, String> atMap = TextLinkUtil.parseOuterUrlLinks(source);
				Map<String, String> atMapKey = TextLinkUtil.parseOuterUrlMarkup(source);
				for (String text : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(text);
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0,
							spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(text));
					int end = spannableValue.toString().indexOf(atMapKey.get(text)) + atMapKey.get(text).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			// Jump tags get only the color in this method. Their codes are not resolved here.
			if (TextLinkUtil.hasJumpLink(source)) {
				Map<Integer, String> atMap = TextLinkUtil.parseJumpLinks(source);
				Map<Integer, String> atMapKey = TextLinkUtil.parseJumpMarkup(source);
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0,
							spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			// Group tags are the last pass, so their search runs on text that the earlier four
			// passes have already rewritten.
			if (TextLinkUtil.hasGroupLink(source)) {
				Map<Integer, String> atMap = TextLinkUtil.parseGroupLinks(source);
				Map<Integer, String> atMapKey = TextLinkUtil.parseGroupMarkup(source);
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0,
							spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
		}
        return spannableValue;
    }

	/**
	 * Builds the clickable form from a plain String, so the result carries only the spans added
	 * here. To react to taps, the TextView it is shown in still needs a movement method that
	 * delivers clicks to ClickableSpans.
	 */
	public static SpannableStringBuilder toClickableText(String source, BaseActivity activity) {
		SpannableStringBuilder spannableValue;

		if (StringUtil.isBlank(source)) {
			spannableValue = new SpannableStringBuilder("");
		} else {
			// The builder starts as plain source text, and each loop below replaces whole tags in
			// it with display text that carries a click span.
			spannableValue = new SpannableStringBuilder(source);
			if (TextLinkUtil.hasAtMention(source)) {
				Map<Integer, String> atMap = TextLinkUtil.parseAtMentions(source);
				Map<Integer, String> atMapKey = TextLinkUtil.parseAtMarkup(source);
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					// The span is attached to the short display-text builder before insertion, so
					// replace carries it into spannableValue at the tag's position.
					spannable.setSpan(//
							TextLinkUtil.createUserSpan(integer, activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasUrlLink(source)) {
				Map<String, String> atMap = TextLinkUtil.parseUrlLinks(source);
				Map<String, String> atMapKey = TextLinkUtil.parseUrlMarkup(source);
				for (String text : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(text);
					// Internal URL tags open through createWebLinkSpan, which adds the current
					// user's id and token to the target when tapped.
					spannable.setSpan(//
							TextLinkUtil.createWebLinkSpan(atMap.get(text), activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(text));
					int end = spannableValue.toString().indexOf(atMapKey.get(text)) + atMapKey.get(text).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasOuterUrlLink(source)) {
				Map<String, String> atMap = TextLinkUtil.parseOuterUrlLinks(source);
				Map<String, String> atMapKey = TextLinkUtil.parseOuterUrlMarkup(source);
				for (String text : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(text);
					// [ourl] targets are handed to the system as a plain VIEW intent, without any
					// user parameters.
					spannable.setSpan(//
							TextLinkUtil.createUrlSpan(atMap.get(text), activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(text));
					int end = spannableValue.toString().indexOf(atMapKey.get(text)) + atMapKey.get(text).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasJumpLink(source)) {
				Map<Integer, String> atMap = TextLinkUtil.parseJumpLinks(source);
				Map<Integer, String> atMapKey = TextLinkUtil.parseJumpMarkup(source);
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					// The integer key is the raw jump code, and it is resolved only when the span
					// is tapped.
					spannable.setSpan(//
							TextLinkUtil.createJumpSpan(integer, activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasGroupLink(source)) {
				Map<Integer, String> atMap = TextLinkUtil.parseGroupLinks(source);
				Map<Integer, String> atMapKey = TextLinkUtil.parseGroupMarkup(source);
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					// Group ids become room-entry spans through createWatchSpan.
					spannable.setSpan(//
							TextLinkUtil.createWatchSpan(integer, activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
		}
		return spannableValue;
	}

	/**
	 * This overload keeps any spans already present in a CharSequence source, because the builder
	 * is created from the source itself. Tag matching still runs on source.toString(). A plain
	 * String argument resolves to the String overload instead.
	 */
	public static SpannableStringBuilder toClickableText(CharSequence source, BaseActivity activity) {
		SpannableStringBuilder spannableValue;

		// source.toString() is called before the blank check, so the source must not be null.
		if (StringUtil.isBlank(source.toString())) {
			spannableValue = new SpannableStringBuilder("");
		} else {
			// Built from the CharSequence rather than its string form, so existing styling
			// survives the tag replacements.
			spannableValue = new SpannableStringBuilder(source);
			if (TextLinkUtil.hasAtMention(source.toString())) {
				Map<Integer, String> atMap = TextLinkUtil.parseAtMentions(source.toString());
				Map<Integer, String> atMapKey = TextLinkUtil.parseAtMarkup(source.toString());
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					spannable.setSpan(//
							TextLinkUtil.createUserSpan(integer, activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasUrlLink(source.toString())) {
				Map<String, String> atMap = TextLinkUtil.parseUrlLinks(source.toString());
				Map<String, String> atMapKey = TextLinkUtil.parseUrlMarkup(source.toString());
				for (String text : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(text);
					spannable.setSpan(//
							TextLinkUtil.createWebLinkSpan(atMap.get(text), activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(text));
					int end = spannableValue.toString().indexOf(atMapKey.get(text)) + atMapKey.get(text).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasOuterUrlLink(source.toString())) {
				Map<String, String> atMap = TextLinkUtil.parseOuterUrlLinks(source.toString());
				Map<String, String> atMapKey = TextLinkUtil.parseOuterUrlMarkup(source.toString());
				for (String text : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(text);
					spannable.setSpan(//
							TextLinkUtil.createUrlSpan(atMap.get(text), activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(text));
					int end = spannableValue.toString().indexOf(atMapKey.get(text)) + atMapKey.get(text).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasJumpLink(source.toString())) {
				Map<Integer, String> atMap = TextLinkUtil.parseJumpLinks(source.toString());
				Map<Integer, String> atMapKey = TextLinkUtil.parseJumpMarkup(source.toString());
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					spannable.setSpan(//
							TextLinkUtil.createJumpSpan(integer, activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
			if (TextLinkUtil.hasGroupLink(source.toString())) {
				Map<Integer, String> atMap = TextLinkUtil.parseGroupLinks(source.toString());
				Map<Integer, String> atMapKey = TextLinkUtil.parseGroupMarkup(source.toString());
				for (Integer integer : atMap.keySet()) {
					SpannableStringBuilder spannable = new SpannableStringBuilder(atMap.get(integer));
					spannable.setSpan(//
							TextLinkUtil.createWatchSpan(integer, activity), //
							0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					int start = spannableValue.toString().indexOf(atMapKey.get(integer));
					int end = spannableValue.toString().indexOf(atMapKey.get(integer)) + atMapKey.get(integer).length();

					spannableValue = spannableValue.replace(start, end, spannable);
				}
			}
		}
		return spannableValue;
	}

	/**
	 * Opens the target through an ACTION_VIEW intent, letting the system pick a handler for the
	 * parsed URI.
	 */
	public static ClickableSpan createUrlSpan(final String url, final BaseActivity activity) {
    	ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			}
			// The override sets its own color and turns the underline on, instead of the default
			// link styling.
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.parseColor("#09ce99"));
				ds.setUnderlineText(true);
			}
		};
    	return span;
    }

	/**
	 * Opens the target inside WebViewActivity, with the current user's id and token added as query
	 * parameters.
	 */
	public static ClickableSpan createWebLinkSpan(final String url, final BaseActivity activity) {
		ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// The user values are read at tap time, not when the span is created, so they
				// reflect whoever is logged in when the link is clicked.
				String url2 = url;
				// The separator depends on whether the target already has a query. For example,
				// "page?x=1" becomes "page?x=1&userId=…&token=…", while "page" becomes
				// "page?userId=…&token=…".
				if (url.contains("?")) {
					url2 = url + "&userId=" + AppGlobals.getCurrentUser().getUserId() + "&token=" + AppGlobals.getCurrentUser().getToken();
				} else {
					url2 = url + "?userId=" + AppGlobals.getCurrentUser().getUserId() + "&token=" + AppGlobals.getCurrentUser().getToken();
				}
				// Every link of this kind opens with the same fixed page title, whatever its
				// target.
				WebViewActivity.start(activity, url2, "用户协议");
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.parseColor("#09ce99"));
				ds.setUnderlineText(true);
			}
		};
		return span;
	}

	/**
	 * Opens the profile screen for the mentioned user id.
	 */
	public static ClickableSpan createUserSpan(final int userId, final BaseActivity activity) {
    	ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				PersonInfoActivity.start(activity, userId);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				// Mentions use a different color from the other link kinds and no underline.
				ds.setColor(Color.parseColor("#00baff"));
				ds.setUnderlineText(false);
			}
		};
    	return span;
    }

	/**
	 * Passes the group id to the application's enterRoom call with an empty third argument, then
	 * logs the tap.
	 */
	public static ClickableSpan createWatchSpan(final int userId, final BaseActivity activity) {
		ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				MCApplication.getInstance().enterRoom(activity, userId, "");
				Log.d("TAG", "通知====点击了围观");
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				// Watch links share the mention color but keep the underline.
				ds.setColor(Color.parseColor("#00baff"));
				ds.setUnderlineText(true);
			}
		};
		return span;
	}

	/**
	 * Maps a numeric code to a destination through JumpEnum at tap time.
	 */
	public static ClickableSpan createJumpSpan(final int value, final BaseActivity activity) {
		ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Log.d("TAG", "================点击了JUMP");
				JumpEnum jumpEnum = JumpEnum.get(value);
				// A code that JumpEnum does not recognize does nothing when tapped.
				if (jumpEnum != null) {
					switch (jumpEnum) {
						case FEMALE_MAKE_MONEY_STRATEGY: // 跳女性赚钱攻略
							Log.d("TAG", "================跳女性赚钱攻略");
							WebViewActivity.start(activity, "http://static.app.example/michun/makeMoney.html", "赚钱攻略");
							break;
						case ONE_TASK: // 跳新手页
							Log.d("TAG", "================跳新手页");
							MissionActivity.start((Context) activity);
							break;
						case PRIVILEGE: // 跳等级特权页
							Log.d("TAG", "================跳等级特权页");
							activity.startActivity(new Intent(activity, MyLevelActivity.class));
							break;
						case VIP: // 跳会员充值页
							Log.d("TAG", "================跳会员充值页");
							activity.startActivity(new Intent(activity, TobeVipActivity.class));
							break;
						case PRICE: // 跳金币设定
							Log.d("TAG", "================跳金币设定");
							// The user id is appended as a query parameter when the tap happens,
							// so it reflects the current user at that moment.
							WebViewActivity.start(activity, "http://static.app.example/michun_ceshi/doc.html?uid=" + AppGlobals.getCurrentUser().getUserId(), "金币设定");
							break;
						case DEFENDERS: // 跳恩爱榜
							Log.d("TAG", "================跳恩爱榜");
							LoveRankActivity.start(activity, AppGlobals.getCurrentUser().getUserId());
							break;
						case HOME: // 跳主页（我的）
							Log.d("TAG", "================跳主页（我的）");
							// Only a ChatActivity acts on this code. It sets a distinct result
							// code and finishes, so whatever started it receives that code. From
							// any other activity the tap has no effect.
							if (activity instanceof ChatActivity) {
								activity.setResult(10086);
								activity.finish();
							}
							break;
						case DYNAMIC: // 跳动态页最新tab
							// The jump only happens when the stored DYNAMIC_SWITCH value is
							// nonzero. The default of 1 means a missing setting counts as on.
							if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.DYNAMIC_SWITCH, 1) != 0) {
								Log.d("TAG", "================跳动态页最新tab");
								if (activity instanceof ChatActivity) {
									activity.setResult(10088);
									activity.finish();
								}
							}
							break;
						case WITHDRAW: // 跳提现页面
							Log.d("TAG", "================跳提现页面");
							// Both the user id and the token are read from AppGlobals at tap time
							// and appended to the page address.
							WebViewActivity.start(activity, "https://static.app.example/michun/index.html?userId=" + AppGlobals.getCurrentUser().getUserId() + "&token=" + AppGlobals.getCurrentUser().getToken(), "提现");
							break;
						case CHARGE: // 跳充值页面
							Log.d("TAG", "================跳充值页面");
							activity.startActivity(new Intent(activity, RechargeActivity.class));
							break;
						case RECOMMEND: // 推荐页面
							Log.d("TAG", "================推荐页面");
							// Like HOME and DYNAMIC, this hands control back to the caller through
							// a result code, and only when shown inside a ChatActivity.
							if (activity instanceof ChatActivity) {
								activity.setResult(10081);
								activity.finish();
							}
							break;
						default:
							break;
					}
				}
			}
			// Jump links share the color and underline of the URL links.
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.parseColor("#09ce99"));
				ds.setUnderlineText(true);
			}
		};
		return span;
	}

}
