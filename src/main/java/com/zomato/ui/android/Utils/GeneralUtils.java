/*
 * Builds colored, optionally clickable text for user mentions. buildUserTagText turns a map of
 * user ids to names into a phrase formatted from string resources. It colors the first two names
 * red and, when a listener is given, makes each one report its id on click. Groups of three or
 * more also get a clickable "others" part that passes an opaque data object instead.
 * replaceUidTags rewrites {uid:N} markers in a text to the mapped names, with the same coloring
 * and optional click handling. Both methods place spans by searching for substrings in the
 * formatted text, and neither keeps state between calls.
 */
package com.zomato.ui.android.Utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zomato.ui.android.R;
import com.zomato.zdatakit.interfaces.OnUserTagClickListener;

import java.util.HashMap;

public class GeneralUtils {


    /**
     * method to build spannablestringbuilder for user tags.
     *
     * @param uidMap             The hashmap used to store the user names
     * @param context            :Context
     * @param data               :Object passed to the listener when the "others" part is clicked
     * @param onUserTagClickListener:Interface for callback
     * @return :spannablestringbuilder set inside a string, or null if uidMap is null
     */

    public static SpannableStringBuilder buildUserTagText(final HashMap<Integer, String> uidMap, final Context context, final Object data, final OnUserTagClickListener onUserTagClickListener) {
        // Stays null only when uidMap is null; every branch of the switch assigns a builder.
        SpannableStringBuilder spannableBuilder = null;
        int foundIndex;
        if (uidMap != null) {
            String tempString, otherSubString;
            // Keys are taken in the map's own iteration order, and only the first two are ever
            // named. The click handlers capture this final array, so they report the key that was
            // in that slot when the text was built.
            final Integer[] tempListKeys = uidMap.keySet().toArray(new Integer[uidMap.keySet().size()]);

            // The case is chosen by group size: 0 gives empty text, 1 to 3 use a dedicated
            // resource each, and 4 or more use the counted form in default.
            switch (tempListKeys.length) {
                case 0:
                    // An empty map gives an empty, non-null builder, so callers can set it on a
                    // view without a null check.
                    spannableBuilder = new SpannableStringBuilder("");
                    break;


                case 1: {
                    // The name is substituted into the resource format, so its position is unknown
                    // until it is searched for in the finished string.
                    tempString = String.format(context.getResources().getString(R.string.with_user_1), uidMap.get(tempListKeys[0]));
                    spannableBuilder = new SpannableStringBuilder(tempString);
                    foundIndex = tempString.indexOf(uidMap.get(tempListKeys[0]));
                    // indexOf returns -1 when the name is absent, for example if the format string
                    // has no placeholder; in that case no span is added.
                    if (foundIndex >= 0 && foundIndex < spannableBuilder.length()) {

                        // The span covers exactly the name's characters. EXCLUSIVE_EXCLUSIVE keeps
                        // text inserted at either edge from taking the color.
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(tempListKeys[0]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (onUserTagClickListener != null) {
                            // The click span is added only when a listener exists and covers the
                            // same range as the color span. A tap reports the user's map key.
                            spannableBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    onUserTagClickListener.onTagPositionClick(tempListKeys[0]);
                                }


                                // An empty updateDrawState keeps ClickableSpan from applying its
                                // default link color and underline, so the red foreground span
                                // stays visible.
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                }
                            }, foundIndex, uidMap.get(tempListKeys[0]).toString().length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    break;
                }
                case 2: {
                    // Both names go into one format call, and each is then located and styled on
                    // its own below.
                    tempString = String.format(context.getResources().getString(R.string.with_user_2), uidMap.get(tempListKeys[0]), uidMap.get(tempListKeys[1]));
                    spannableBuilder = new SpannableStringBuilder(tempString);
                    foundIndex = tempString.indexOf(uidMap.get(tempListKeys[0]));
                    if (foundIndex >= 0 && foundIndex < spannableBuilder.length()) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(tempListKeys[0]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    onUserTagClickListener.onTagPositionClick(tempListKeys[0]);
                                }


                                @Override
                                public void updateDrawState(TextPaint ds) {
                                }
                            }, foundIndex, uidMap.get(tempListKeys[0]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // The second name is searched from the start of the text, just as the first
                    // one was.
                    foundIndex = tempString.indexOf(uidMap.get(tempListKeys[1]));
                    if (foundIndex >= 0 && foundIndex < spannableBuilder.length()) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(tempListKeys[1]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    onUserTagClickListener.onTagPositionClick(tempListKeys[1]);
                                }


                                @Override
                                public void updateDrawState(TextPaint ds) {
                                }
                            }, foundIndex, uidMap.get(tempListKeys[1]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    break;
                }

                case 3: {
                    // With three users only two names are substituted. The third person is shown
                    // through the one_other text, which is looked up next so it can be found
                    // inside the formatted phrase.
                    tempString = String.format(context.getResources().getString(R.string.with_user_3), uidMap.get(tempListKeys[0]), uidMap.get(tempListKeys[1]));
                    String tempString1 = context.getResources().getString(R.string.one_other);
                    spannableBuilder = new SpannableStringBuilder(tempString);
                    foundIndex = tempString.indexOf(uidMap.get(tempListKeys[0]));
                    if (foundIndex >= 0 && foundIndex < spannableBuilder.length()) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(tempListKeys[0]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    onUserTagClickListener.onTagPositionClick(tempListKeys[0]);
                                }


                                @Override
                                public void updateDrawState(TextPaint ds) {
                                }
                            }, foundIndex, uidMap.get(tempListKeys[0]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    foundIndex = tempString.indexOf(uidMap.get(tempListKeys[1]));
                    if (foundIndex >= 0 && foundIndex < spannableBuilder.length()) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(tempListKeys[1]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    onUserTagClickListener.onTagPositionClick(tempListKeys[1]);
                                }


                                @Override
                                public void updateDrawState(TextPaint ds) {
                                }
                            }, foundIndex, uidMap.get(tempListKeys[1]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // The listener is called here without a null check. This is reached only
                    // because the span is attached below solely when the listener is non-null. A
                    // tap passes the caller's data object rather than a user key.
                    ClickableSpan span1 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            onUserTagClickListener.onTagClick(data);

                        }


                        @Override
                        public void updateDrawState(TextPaint ds) {
                        }
                    };

                    // If the resource phrase does not contain the one_other text verbatim, that
                    // part gets no color and no click.
                    if (tempString.contains(tempString1)) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), tempString.indexOf(tempString1), tempString.indexOf(tempString1) + tempString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(span1, tempString.indexOf(tempString1), tempString.indexOf(tempString1) + tempString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                    break;

                }
                default: {
                    // The count covers everyone past the first two. For example, 5 keys give 5 - 2
                    // = 3 for the number in the phrase.
                    tempString = String.format(context.getResources().getString(R.string.with_user_n), uidMap.get(tempListKeys[0]), uidMap.get(tempListKeys[1]), tempListKeys.length - 2);
                    // The same count is formatted on its own so the exact "others" substring can
                    // be found inside tempString. The two resources must render the number
                    // identically for the match to work.
                    otherSubString = String.format(context.getResources().getString(R.string.n_others), tempListKeys.length - 2);
                    spannableBuilder = new SpannableStringBuilder(tempString);
                    foundIndex = tempString.indexOf(uidMap.get(tempListKeys[0]));
                    if (foundIndex >= 0 && foundIndex < spannableBuilder.length()) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(tempListKeys[0]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    onUserTagClickListener.onTagPositionClick(tempListKeys[0]);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                }
                            }, foundIndex, uidMap.get(tempListKeys[0]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    foundIndex = tempString.indexOf(uidMap.get(tempListKeys[1]));
                    if (foundIndex >= 0 && foundIndex < spannableBuilder.length()) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(tempListKeys[1]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(new ClickableSpan() {
                                                         @Override
                                                         public void onClick(View widget) {
                                                             onUserTagClickListener.onTagPositionClick(tempListKeys[1]);
                                                         }

                                                         @Override
                                                         public void updateDrawState(TextPaint ds) {
                                                         }
                                                     }
                                    , foundIndex, uidMap.get(tempListKeys[1]).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                    // This mirrors span1 in the three-user case: it has no null check and is
                    // attached only when the listener is non-null.
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            onUserTagClickListener.onTagClick(data);


                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                        }

                    };
                    // If the substring is not found, the phrase still shows but its "others" part
                    // is plain text.
                    if (tempString.contains(otherSubString)) {
                        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), tempString.indexOf(otherSubString), tempString.indexOf(otherSubString) + otherSubString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (onUserTagClickListener != null) {
                            spannableBuilder.setSpan(span, tempString.indexOf(otherSubString), tempString.indexOf(otherSubString) + otherSubString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    break;

                }
            }
        }
        // This holds null only for a null uidMap, the case the caller must handle.
        return spannableBuilder;
    }

    /**
     * method to generate spannablestringbuilder in a string with uid replaced with original names
     *
     * @param feedDesc:         The string in which {uid:...} tags are replaced with the user names
     * @param uidMap:           The hashmap used to store the original names
     * @param isClickable:      Boolean flag to make the mentions clickable
     * @param onTagClickListener: The Clickable listener for the user mentions
     * @param context:          Context related to this method
     * @return :Spannable String Builder which is used to decorate the Text with proper styling and format
     */
    public static SpannableStringBuilder replaceUidTags(String feedDesc, final HashMap<Integer, String> uidMap, final boolean isClickable, final OnUserTagClickListener onTagClickListener, final Context context) {
        // feedDesc and ssbInfo are edited in step, so an index found in the plain string is valid
        // in the builder. Spans are set on the builder only.
        SpannableStringBuilder ssbInfo = null;
        // A null description yields an empty builder rather than null.
        if (feedDesc == null) {
            ssbInfo = new SpannableStringBuilder("");
        } else {
            // If uidMap is null, the text comes back unchanged, markers included, with no spans.
            ssbInfo = new SpannableStringBuilder(feedDesc);
            if (uidMap != null) {
                try {
                    // Each pass replaces the first remaining marker, so the loop ends once every
                    // "{uid:" has been rewritten.
                    while (feedDesc.contains("{uid:")) {
                        final int startindex = feedDesc.indexOf("{uid:");
                        int len = "{uid:".length();
                        // For "Hi {uid:42} x", startindex is 3 and the closing brace is at 10, so
                        // endindex is 11 and the marker spans [3, 11).
                        final int endindex = feedDesc.indexOf("}", startindex) + 1;

                        // The id is the text between the prefix and the brace, "42" in the
                        // example. Non-numeric text throws NumberFormatException, which is caught
                        // below and empties the result. A missing brace gives an endindex of 0,
                        // and the resulting index exception is handled the same way.
                        final int uid = Integer.parseInt((String) feedDesc.subSequence(startindex + len, endindex - 1));

                        if (uidMap.containsKey(uid)) {
                            // The same range is replaced in the string and in the builder, keeping
                            // both the same length and the indices aligned for the next pass.
                            feedDesc = feedDesc.substring(0, startindex) + uidMap.get(uid) + feedDesc.substring(endindex);
                            ssbInfo = ssbInfo.replace(startindex, endindex, uidMap.get(uid));
                            // The name is located by searching the rewritten text from its start,
                            // not at startindex. The color and click spans are placed on that
                            // occurrence.
                            final int foundIndex = feedDesc.indexOf(uidMap.get(uid));
                            if (foundIndex >= 0) {

                                ssbInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), foundIndex, uidMap.get(uid).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (isClickable) {
                                    // The span is added only when isClickable is true. The
                                    // listener is checked at tap time, so a null listener makes
                                    // the name inert but still red.
                                    ssbInfo.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            if (onTagClickListener != null)
                                                onTagClickListener.onTagPositionClick(uid);
                                        }


                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                        }
                                    }, foundIndex, uidMap.get(uid).length() + foundIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                            }
                        } else {
                            // An id missing from the map becomes the literal "Tag", with no color
                            // and no click, and the loop moves on to the next marker.
                            feedDesc = feedDesc.substring(0, startindex) + "Tag" + feedDesc.substring(endindex);
                            ssbInfo = ssbInfo.replace(startindex, endindex, "Tag");
                        }


                    }
                } catch (IllegalArgumentException iae) {
                    // Any failure throws away all partial replacements and spans and returns an
                    // empty builder, so a half-converted text is never shown.
                    ssbInfo = new SpannableStringBuilder("");
                } catch (Exception e) {
                    ssbInfo = new SpannableStringBuilder("");
                }
            }
        }
        return ssbInfo;
    }
}
