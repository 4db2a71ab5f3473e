/*
 * Shows every stored image entry, those with type flag true, in a grid, with a placeholder when
 * there are none. The grid is reloaded from CopyBeanSqlUtil on each onResume and on each
 * ChangeCopyBean event from EventBus; the fragment is subscribed from onCreateView until
 * onDestroy. Each row loads its picture with Glide and offers delete, share, mark-up editing and a
 * tap for a preview. An edit writes the marked bitmap back over the entry's own file, so the
 * stored path stays the same.
 */
package com.zenmeza.ycfloatcopy.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Bean.ChangeCopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.ImgUtil;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;
import com.youyi.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHistory_Img extends Fragment {

    private Intent mIntent;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;

    private Context mContext;

    public FragmentHistory_Img() {
    }

    /**
     * Context used to inflate rows and open dialogs; onCreateView sets it from the host activity,
     * also for an instance that the system restores through the no-arg constructor.
     */
    public FragmentHistory_Img(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_history_img, null);
        mContext = getActivity();

        // The isRegistered check prevents a second registration when the view is recreated on the
        // same instance, since EventBus throws if one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);

        return view;
    }

    /**
     * Delivered on the main thread because showListView touches views; the event's content is
     * ignored and the whole list is read again.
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
     * An empty result shows the placeholder. Either way the grid gets a fresh adapter, so no
     * deleted entry stays in it.
     */
    private void showListView() {
        List<CopyBean> copyBeanList = CopyBeanSqlUtil.getInstance().searchAllByType(true);

        if (copyBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        MyAdapter adapter = new MyAdapter(copyBeanList);
        mIdGridview.setAdapter(adapter);
    }

    /**
     * Puts the text on the system clipboard as plain text under a fixed label; a failure is only
     * printed, and the success toast is shown either way.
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
        // Paired with the registration in onCreateView, so the bus drops its reference to this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Wraps the result of one query; a delete removes rows from this list directly, while every
     * other reload replaces the whole adapter through showListView.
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
            // A new row is inflated on every call and convertView is not reused, so each row keeps
            // its own listeners and its own captured CopyBean.
            View view = View.inflate(mContext, R.layout.item_history_img, null);
            final RoundedImageView mIdImg = view.findViewById(R.id.id_img);
            mBtEdit = view.findViewById(R.id.bt_edit);
            mBtDel = view.findViewById(R.id.bt_del);
            mBtShare = view.findViewById(R.id.bt_share);

            final CopyBean copy = mList.get(position);

            // Memory and disk caching are both off, so after an edit overwrites the same path the
            // new pixels load instead of a cached copy.
            Glide.with(MyApp.getContext()).load(copy.getValue()).apply(new RequestOptions().skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(mIdImg);

            mBtDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes by ID in the database, then from the list in memory. With three
                    // rows, deleting position 1 leaves two and only notifies the grid; deleting
                    // the last remaining row empties the list, so showListView queries again and
                    // shows the placeholder.
                    CopyBeanSqlUtil.getInstance().delByID(copy.getCopyID());
                    mList.remove(position);
                    if (mList.size() > 0) {
                        notifyDataSetChanged();
                    } else {
                        showListView();
                    }
                }
            });

            mBtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImgUtil.share(copy.getValue());
                }
            });

            mBtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Decodes the file at the entry's path and opens it in the mark-up editor; on
                    // completion the result replaces that same file, and only this row's image is
                    // reloaded.
                    YYMarkViewSDK.getInstance().startMarkByBitmap(mContext,
                            BitmapFactory.decodeFile(copy.getValue()), new YYMarkViewSDK.OnMarkListener() {
                                @Override
                                public void result(boolean isComplete, Bitmap resultBitmap) {
                                    if (isComplete) {
                                        String imgPath = ImgUtil.saveBitmpToFile(resultBitmap, new File(copy.getValue()));
                                        Glide.with(MyApp.getContext()).load(imgPath).apply(new RequestOptions().skipMemoryCache(true).
                                                diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(mIdImg);
                                    }
                                }
                            });
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere else on the row opens a preview of the file at the entry's
                    // path.
                    LayoutDialogUtil.getInstance().showImg(mContext, copy.getValue());
                }
            });

            return view;
        }

        private ImageView mBtEdit;
        private ImageView mBtDel;
        private ImageView mBtShare;
    }

}
