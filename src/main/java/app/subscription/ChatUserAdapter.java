/*
 * Lists chat conversations, one row per ChatUser, all using the item_user_chat_conversation
 * layout. onBindViewHolder writes the name, post title and last message, loads the avatar with a
 * placeholder for loading and errors, and colours the last message by its seen flag. The root
 * layout and the avatar both get the row position and a role string as tags and share one click
 * listener. That listener reads those tags to tell a row tap from an avatar tap.
 */
package app.subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.pojo.ChatUser;
import com.flatmate.R;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChatUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ChatUser> users;
    public Context context;
    public View.OnClickListener clickListener;

    public ChatUserAdapter(Context context, ArrayList<ChatUser> users, View.OnClickListener clickListener) {
        this.context = context;
        this.users = users;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_chat_conversation, parent, false);
        return new ChatUserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatUserHolder) {
            ChatUserHolder uHolder = (ChatUserHolder) holder;
            ChatUser user = users.get(position);
            uHolder.name.setText(user.fetchUserFullName());
            uHolder.postTitle.setText(user.getPost_title());
            String msg = user.getLast_message();
            // Image messages show the fixed word Image instead of the stored last-message text.
            if ("image".equals(user.getType())) {
                uHolder.lastMessage.setText("Image");
            } else {
                uHolder.lastMessage.setText(msg);
            }
            Glide.with(context).load(user.getImage()).placeholder(R.drawable.user_placeholder).error(R.drawable.user_placeholder).into(uHolder.userImage);
            // Unseen conversations get the yellow text colour. Both branches set a colour, so a
            // recycled row never keeps the previous user's colour.
            if (!user.getSeen()) {
                uHolder.lastMessage.setTextColor(ContextCompat.getColor(context, R.color.yellow_color));
            } else {
                uHolder.lastMessage.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            // Both views store the position under rl_chat_root and the role, "root" or "image",
            // under ivUserImage, so the listener reads the same keys from either view.
            uHolder.rootLayout.setTag(R.id.rl_chat_root, position);
            uHolder.rootLayout.setTag(R.id.ivUserImage, "root");
            uHolder.rootLayout.setOnClickListener(clickListener);
            uHolder.userImage.setTag(R.id.rl_chat_root, position);
            uHolder.userImage.setTag(R.id.ivUserImage, "image");
            uHolder.userImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, and onCreateViewHolder always builds a ChatUserHolder, so
        // the instanceof check in onBindViewHolder always passes.
        return 0;
    }

    public class ChatUserHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView name;
        public AppCompatTextView lastMessage;
        public AppCompatTextView postTitle;
        public CircleImageView userImage;
        public RelativeLayout rootLayout;

        public ChatUserHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvUserName);
            postTitle = view.findViewById(R.id.tvPostTitle);
            lastMessage = view.findViewById(R.id.tvMessage);
            userImage = view.findViewById(R.id.ivUserImage);
            rootLayout = view.findViewById(R.id.rl_chat_root);
        }
    }
}
