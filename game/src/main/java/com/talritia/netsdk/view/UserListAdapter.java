/*
 * Adapter that lists saved account names from the list passed in, keeping that same list rather
 * than a copy, so removals and clear act on the caller's list. getView reuses rows through a
 * ViewHolder stored in the row tag. Tapping a name reports it to the listener on the main thread;
 * the delete icon asks for confirmation, then reports the deletion and removes the entry.
 */
package com.talritia.netsdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.netsdk.data.Account;
import com.norvofen.union.extend.util.ResUtil;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater mInflater;
    List<Account.User> users;
    AdapterListener listener;
    
    /**
     * Empties the shared list, then drops the reference to it.
     */
    public void clear() {
        if (users != null){
            users.clear();
        }
        users = null;
        
    }
    
    public UserListAdapter(List<Account.User> users, Context context, AdapterListener listener) {
        this.listener = listener;
        this.users = users;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when an entry is removed.
        return position;
    }
    class ViewHolder {
    	public TextView tv_username;
    	public ImageView img_del;
    }

    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a recycled convertView brings its holder back from the tag.
        if (convertView == null) {
        	convertView = mInflater.inflate(ResUtil.getId(context, "layout", "joysdk_item"), null);
        	holder = new ViewHolder();
        	holder.tv_username = convertView.findViewById(ResUtil.getId(context, "id", "login_listview_username"));
        	holder.img_del = convertView.findViewById(ResUtil.getId(context, "id", "login_listview_del"));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        Account.User user = (Account.User) getItem(position);
        // For a null user or empty name the row is blanked, not left as the recycled row had it.
        if (user != null && !user.name.isEmpty()) {
            holder.tv_username.setText(user.showName());
        } else {
            holder.tv_username.setText("");
        }
        // Listeners are set on every bind, replacing those left from the row's previous position.
        holder.tv_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler mHandler=new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable(){
                    public void run() {
                        // Looks up the name at click time, using the position captured when this
                        // row was bound.
                        listener.onClick(users.get(position).name);
                    }
                });
            }
		});

        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The message and button texts are passed as string resource ids.
				builder.setMessage(ResUtil.getId(context, "string", "dialog_del"));
				builder.setNegativeButton(ResUtil.getId(context, "string", "dialog_del_no"), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton(ResUtil.getId(context, "string", "dialog_del_yes"), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
						// listSize is the count after this deletion, e.g. 3 users give 2. onDel
						// runs before the removal, so the listener still sees the entry in the
						// list.
						int size = users.size();
                        listener.onDel(users.get(position).name, size -1);
                        if(users != null) {
                            users.remove(position);
                            // Refreshes the list so every row rebinds with its new position.
                            notifyDataSetChanged();
                        }
					}
				});
				builder.create().show();
            }
        });
        return convertView;
    }

    /**
     * Callbacks for a name tap and for a confirmed deletion.
     */
    public interface AdapterListener {
		public void onClick(String username);
		public void onDel(String username, int listSize);
	}

}
