/*
 * Shows a chat thread in a RecyclerView, picking a layout for each message from its type and
 * sender. getItemViewType maps each ChatMessage to a code, onCreateViewHolder inflates a left,
 * right, image or date layout for that code, and onBindViewHolder fills the holder according to
 * its class. The messages list and click listener are shared with the caller. The signed-in user's
 * id from UserSession decides whether a message is drawn on the right-hand or left-hand side.
 */
package app.subscription;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obnozo.ui.pojo.ChatMessage;
import com.flatmate.R;

import app.common.UserSession;
import com.bumptech.glide.Glide;

import java.sql.Timestamp;
import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the positions that RecyclerView passes in index straight into this list.
     */
    public ArrayList<ChatMessage> messages;
    public Context context;
    public UserSession session;
    /**
     * Receives taps on image cards; the tapped card carries its image path as a tag under
     * R.id.llChatImage.
     */
    public View.OnClickListener clickListener;

    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> messages, View.OnClickListener clickListener) {
        this.context = context;
        this.messages = messages;
        session = UserSession.getInstance();
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes come from getItemViewType: 0 is another user's text, 1 is own text, 2 is another
        // user's image and 4 is a date separator; anything else, including 3 for own images, falls
        // to the right-hand image layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false);
            return new ChatTextHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false);
            return new ChatTextHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image_left, parent, false);
            return new ChatImageHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_date, parent, false);
            return new ChatDateHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image_right, parent, false);
            return new ChatImageHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than view type, because codes 0 and 1 share
        // ChatTextHolder and codes 2 and 3 share ChatImageHolder.
        if (holder instanceof ChatTextHolder) {
            ChatTextHolder textHolder = (ChatTextHolder) holder;
            ChatMessage message = messages.get(position);
            textHolder.messageText.setText(message.getMessage());
            long time = message.getTimestamp();
            // The timestamp is taken as epoch milliseconds and shown as 12-hour time with an AM/PM
            // marker, so 14:05 appears as 02:05 PM.
            textHolder.timeText.setText(DateFormat.format("hh:mm aa", new Timestamp(time)).toString());
        } else if (holder instanceof ChatDateHolder) {
            ChatDateHolder dateHolder = (ChatDateHolder) holder;
            ChatMessage message = messages.get(position);
            // Date rows carry their label in the message text rather than in the timestamp.
            dateHolder.dateText.setText(message.getMessage());
        } else {
            ChatImageHolder imageHolder = (ChatImageHolder) holder;
            ChatMessage message = messages.get(position);
            Glide.with(context).load(message.getImage_path()).into(imageHolder.image);
            // Image rows read getTimestamp, like text rows.
            long time = message.getTimestamp();
            imageHolder.timeText.setText(DateFormat.format("hh:mm aa", new Timestamp(time)).toString());
            // The path tag lets the shared click listener tell which image was tapped without
            // looking up a position.
            imageHolder.imageCard.setTag(R.id.llChatImage, message.getImage_path());
            imageHolder.imageCard.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        // The date check comes first, so a date row is never sorted by sender, and calling equals
        // on the literal also copes with a null type.
        if ("date".equals(message.getType())) {
            return 4;
        } else if (message.getFrom().equals(session.getUserDetails().getId())) {
            if (!TextUtils.isEmpty(message.getType()) && message.getType().equals("image")) {
                return 3;
            } else {
                return 1;
            }
        } else {
            if (!TextUtils.isEmpty(message.getType()) && message.getType().equals("image")) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    public class ChatDateHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView dateText;

        public ChatDateHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tvChatDate);
        }
    }

    public class ChatTextHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView messageText;
        public AppCompatTextView timeText;

        public ChatTextHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.tvChatMsg);
            timeText = view.findViewById(R.id.tvTimeAgo);
        }
    }

    /**
     * Looks up the image, time and card views once for each inflated row; the card becomes the
     * click target in onBindViewHolder.
     */
    public class ChatImageHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView image;
        public AppCompatTextView timeText;
        public CardView imageCard;

        public ChatImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivChat);
            timeText = view.findViewById(R.id.tvTimeAgo);
            imageCard = view.findViewById(R.id.llChatImage);
        }
    }
}
