/*
 * Holds the message screen's views for code that reads them directly. The concrete subclass passes
 * the views by position, and the constructor stores them. Five views are kept under two names
 * each. The second set are aliases of the same instances, so a change made through either name
 * affects the same view.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.R;
import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.PageLoadingView;
import com.vanniktech.emoji.EmojiEditText;

public abstract class FragmentMessageBinding extends ViewDataBinding {

    public static final int NONE;

    @NonNull
    public final EmojiEditText ettext;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView emoji;

    @NonNull
    public final ImageView ivUserPicture;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final ImageButton send;

    /** The same views under the names the message screen uses. */
    @NonNull
    public final EmojiEditText emojiInput;

    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final ImageView sendIcon;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageButton sendButton;

    static {
        NONE = 0;
    }

    /**
     * Parameters are matched by position; the subclass's slot 9 arrives as ettext and is also
     * stored as emojiInput.
     */
    public FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmojiEditText ettext, LinearLayout contentLayout, ImageView emoji
        , ImageView ivUserPicture, PageLoadingView loadingLayout, RecyclerView messageList
        , SwipeRefreshLayout refresh, ImageButton send, FSTopBar fstopbar
        , TextView textEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ettext = ettext;
        this.contentLayout = contentLayout;
        this.emoji = emoji;
        this.ivUserPicture = ivUserPicture;
        this.messageList = messageList;
        this.send = send;
        // The aliases are assigned from the same parameters, so emojiInput == ettext,
        // inputContainer == contentLayout, sendIcon == emoji, avatarImage == ivUserPicture and
        // sendButton == send.
        this.emojiInput = ettext;
        this.inputContainer = contentLayout;
        this.sendIcon = emoji;
        this.avatarImage = ivUserPicture;
        this.sendButton = send;
    }

    /**
     * Uses DataBindingUtil's default component.
     */
    public static FragmentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMessageBinding) bind(component, view, R.layout.fragment_message);
    }
}
