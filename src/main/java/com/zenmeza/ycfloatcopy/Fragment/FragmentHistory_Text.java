/*
 * Shows every stored text entry, those with type flag false, in a grid, with a placeholder when
 * there are none. It reloads from CopyBeanSqlUtil on each onResume and on each ChangeCopyBean
 * event received while registered between onCreateView and onDestroy. Each row offers copy to the
 * system clipboard, share through a chooser, delete, and tap to edit. An edit passes the same
 * CopyBean back to CopyBeanSqlUtil.add and updates the row's text in place.
 */
package com.zenmeza.ycfloatcopy.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.ycfloatcopy.AD.OnBasicListener;
import com.zenmeza.ycfloatcopy.Bean.ChangeCopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHistory_Text extends Fragment {

    private Intent mIntent;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;

    private Context mContext;

    public FragmentHistory_Text() {
    }

    public FragmentHistory_Text(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_text, null);
        mContext = getActivity();

        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded so a view recreated on the same instance does not register twice, which
            // EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }

        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);

        return view;
    }

    /**
     * Main-thread delivery is needed because showListView updates the grid and the placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeCopyBean event) {
        showListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    /**
     * Queries text entries only by passing false. An empty result shows the placeholder, and a new
     * adapter is set every time, replacing all rows from the previous list.
     */
    private void showListView() {
        List<CopyBean> copyBeanList = CopyBeanSqlUtil.getInstance().searchAllByType(false);

        if (copyBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        MyAdapter adapter = new MyAdapter(copyBeanList);
        mIdGridview.setAdapter(adapter);
    }

    /**
     * Builds an ACTION_SEND intent with the text as EXTRA_TEXT and type text/plain, then shows the
     * system chooser titled from R.string.share_to. The context argument is not read;
     * startActivity runs on this fragment.
     */
    private void shareText(Context context, String copyText) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, copyText);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    /**
     * Copies to the system clipboard as plain text; any exception is printed and the success toast
     * still appears.
     */
    public void setCopyText(Context context, String copyText) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyText);
            cm.setPrimaryClip(mClipData);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        ToastUtil.success("已复制到剪切板");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Holds the list from one query; a delete removes entries from it in place.
     */
    private class MyAdapter extends BaseAdapter {

        private List<CopyBean> mList;

        public MyAdapter(List<CopyBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call instead of reusing convertView, so each row's
            // listeners capture their own CopyBean and position.
            View view = View.inflate(mContext, R.layout.item_history_text, null);
            mIdName = view.findViewById(R.id.id_name);
            mBtEdit = view.findViewById(R.id.bt_edit);
            mBtDel = view.findViewById(R.id.bt_del);
            mBtCopy = view.findViewById(R.id.bt_copy);
            mBtShare = view.findViewById(R.id.bt_share);

            final CopyBean copy = mList.get(position);

            // The entry's value is both the text shown here and the text that is copied or shared.
            mIdName.setText(copy.getValue());

            mBtCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCopyText(mContext, copy.getValue());
                }
            });

            mBtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareText(mContext, copy.getValue());
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The editor opens filled with the current value. Only a completed edit
                    // changes the bean, and the existing bean, not a new one, is then passed to
                    // add.
                    LayoutDialogUtil.getInstance().editText(mContext, copy.getValue(), new OnBasicListener() {
                        @Override
                        public void result(boolean isComplete, String text) {
                            if (isComplete) {
                                copy.setValue(text);
                                CopyBeanSqlUtil.getInstance().add(copy);
                                // update the clicked row, not the last inflated one
                                ((TextView) view.findViewById(R.id.id_name)).setText(text);
                            }
                        }
                    });
                }
            });

            mBtDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes from the database by ID, then from this list. With two rows,
                    // deleting one leaves one and only refreshes the grid; deleting the last row
                    // calls showListView, which finds nothing and shows the placeholder.
                    CopyBeanSqlUtil.getInstance().delByID(copy.getCopyID());
                    mList.remove(position);
                    if (mList.size() > 0) {
                        notifyDataSetChanged();
                    } else {
                        showListView();
                    }
                }
            });

            return view;
        }

        private TextView mIdName;
        private ImageView mBtEdit, mBtDel, mBtCopy, mBtShare;
    }

}
