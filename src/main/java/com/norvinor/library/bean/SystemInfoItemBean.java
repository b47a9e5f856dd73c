/*
 * Holds a title and value pair for an info display. The *Show getters wrap plain text in an
 * InfoTextSpan that covers the whole text, and they return empty or already-Spanned text
 * unchanged.
 */
package com.norvinor.library.bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import span.InfoTextSpan;

public class SystemInfoItemBean {

    private CharSequence title;
    private CharSequence value;

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getValue() {
        return value;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }

    public SystemInfoItemBean(CharSequence title, CharSequence value) {
        this.title = title;
        this.value = value;
    }

    /**
     * The title stays null here, so getTitleShow returns null for such items.
     */
    public SystemInfoItemBean(CharSequence value) {
        this.value = value;
    }

    /**
     * Null or empty titles are returned as is. Text that is already Spanned is returned without
     * InfoTextSpan. Plain text is wrapped in a new builder on every call.
     */
    public CharSequence getTitleShow() {
        if(TextUtils.isEmpty(title)){
            return title;
        }
        if(title instanceof Spanned){
            return title;
        }else{
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            // The span runs from 0 to the end of the text. With SPAN_INCLUSIVE_EXCLUSIVE, text
            // inserted at the start is covered by the span and text appended at the end is not.
            builder.setSpan(new InfoTextSpan(),0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    /**
     * Follows the same rules as getTitleShow. Plain values get a new builder on each call, so two
     * calls never return the same object.
     */
    public CharSequence getValueShow() {
        if(TextUtils.isEmpty(value)){
            return value;
        }
        if(value instanceof Spanned){
            return value;
        }else{
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            builder.setSpan(new InfoTextSpan(),0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }
}
