/*
 * Hosts the clipboard history screen. The title bar's back button opens a popup for adding entries
 * and its menu button opens a popup for clearing them, above a tab strip and ViewPager that show
 * text entries on the first page and image entries on the second. Every add path ends in
 * CopyBeanSqlUtil.add with a CopyBean whose fourth argument is true for an image and false for
 * text, the same flag the child pages query by. Image entries pass a permission check and then a
 * picker or the camera first. mContext is shared by all popups and child pages and is reset to the
 * host activity each time the view is created.
 */
package com.zenmeza.ycfloatcopy.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.ycfloatcopy.AD.OnBasicListener;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.ImgUtil;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;
import com.zenmeza.ycfloatcopy.Util.TimeUtils;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level history page; the child pages are rebuilt in every onCreateView, so their lists always
 * come from the database rather than from state kept in this fragment.
 */
public class FragmentHistory extends Fragment {

    private Intent mIntent;
    private TitleBarView mIdTitleBar;
    private YYTabLayout mIdTbLine;
    private ViewPager mIdViewPager;
    /**
     * Child pages in tab order; index i here must match mTitleArray[i], because the pager adapter
     * reads both lists by the same position.
     */
    private List<Fragment> mFragments;
    /**
     * Tab titles, filled in the same order as mFragments.
     */
    private String[] mTitleArray;

    private Context mContext;

    /**
     * The system restores the fragment through this constructor. Every popup, dialog and child
     * page here uses mContext, so onCreateView sets it from the host activity.
     */
    public FragmentHistory() {
    }

    /**
     * Stores a context for use before the view exists; onCreateView replaces it with
     * getActivity().
     */
    public FragmentHistory(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout params are not resolved against
        // container; the view is returned as this fragment's content.
        View view = inflater.inflate(R.layout.fragment_history, null);
        // Set before any listener is attached, since every popup, dialog and SDK call below reads
        // mContext only when it fires.
        mContext = getActivity();

        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdTbLine = view.findViewById(R.id.id_tb_line);
        mIdViewPager = view.findViewById(R.id.id_view_pager);

        // The back button serves as the add menu and the menu button as the clear menu; a title
        // click does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // Labels and icons are parallel arrays, so positions 0, 1 and 2 in onSelect map to
                // the three cases below in this order.
                String[] arrays = {"添加文字", "插入图片", "拍照添加"};
                int[] icons = {R.drawable.atext, R.drawable.photo, R.drawable.acamera};
                YYSDK.getInstance().showPopup(mContext, arrays, icons, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {
                        switch (position) {
                            case 0://添加文字
                                // Opens a text editor that starts empty; the entered text is
                                // stored as both the second and third CopyBean fields, and false
                                // marks it as a text entry.
                                LayoutDialogUtil.getInstance().editText(mContext, "", new OnBasicListener() {
                                    @Override
                                    public void result(boolean isComplete, String text) {
                                        CopyBeanSqlUtil.getInstance().add(new CopyBean(null, text, text, false, TimeUtils.getCurrentTime()));
                                        ToastUtil.success("保存成功");
                                    }
                                });
                                break;
                            case 1://插入图片
                                // Storage permission is requested with an explanation string; the
                                // picker opens only when the callback reports true, and otherwise
                                // nothing happens.
                                YYPerUtils.sdMIThree(mContext,
                                        "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等",
                                        new OnPerListener() {
                                            @Override
                                            public void result(boolean b, String s) {
                                                if (b) {
                                                    // Single selection with a count of 1, so element 0
                                                    // of the result is the chosen photo; its path is
                                                    // stored as given as an image entry.
                                                    YYChoseSDK.getInstance(mContext).chosePic(false, 1,
                                                            new YYChoseSDK.OnSelectListener() {
                                                                @Override
                                                                public void onResult(ArrayList<Photo> arrayList,
                                                                                     boolean isSourcePhoto) {
                                                                    String path = arrayList.get(0).path;
                                                                    CopyBeanSqlUtil.getInstance().add(
                                                                            new CopyBean(null, path, path, true,
                                                                                    TimeUtils.getCurrentTime()));
                                                                    ToastUtil.success("保存成功");
                                                                }

                                                                // Cancelling the picker stores nothing.
                                                                @Override
                                                                public void onCancel() {

                                                                }
                                                            });
                                                }
                                            }
                                        });
                                break;
                            case 2://拍照添加
                                // Camera permission is requested the same way; only a granted
                                // result opens the camera.
                                YYPerUtils.cameraThree(mContext,
                                        "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等",
                                        new OnPerListener() {
                                            @Override
                                            public void result(boolean b, String s) {
                                                if (b) {
                                                    YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                                                        @Override
                                                        public void onResult(ArrayList<Photo> arrayList,
                                                                             boolean isSourcePhoto) {
                                                            String path = arrayList.get(0).path;

                                                            // The captured photo goes to the cropper with a
                                                            // rectangular shape; the stored entry points to the
                                                            // cropped bitmap, not to the original capture.
                                                            YYCutSDK.getInstance(mContext).cut(path, true, YYCutSDK.CutShape.Rect,
                                                                    new YYCutSDK.OnYYCutListener() {
                                                                        @Override
                                                                        public void result(boolean isComplete, String msg,
                                                                                           Bitmap bitmap) {
                                                                            // The cropped bitmap is written to a file by
                                                                            // ImgUtil.saveBitmpToAPPFile with a name from
                                                                            // TimeUtils.createID(), and the returned path
                                                                            // becomes the entry's value.
                                                                            String imgPath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                                                            CopyBeanSqlUtil.getInstance().add(
                                                                                    new CopyBean(null, imgPath, imgPath, true,
                                                                                            TimeUtils.getCurrentTime()));

                                                                            ToastUtil.success("保存成功");
                                                                        }
                                                                    });
                                                        }

                                                        @Override
                                                        public void onCancel() {

                                                        }
                                                    });
                                                }
                                            }
                                        });
                                break;
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                // Icons are passed as null, so this popup shows labels only.
                String[] arrays = {"清空文字", "清空图片", "清空所有"};
                YYSDK.getInstance().showPopup(mContext, arrays, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {
                        switch (position) {
                            case 0://清空文字
                                // false selects text entries and true selects image entries,
                                // matching searchAllByType in the child pages; case 2 removes both
                                // kinds. The pages show the change on their next onResume or
                                // ChangeCopyBean event.
                                CopyBeanSqlUtil.getInstance().delAllByType(false);
                                break;
                            case 1://清空图片
                                CopyBeanSqlUtil.getInstance().delAllByType(true);
                                break;
                            case 2://清空所有
                                CopyBeanSqlUtil.getInstance().delAll();
                                break;
                        }
                    }
                });
            }
        });

        // Runs after the views are found, because the adapter and the tab layout need mIdViewPager
        // and mIdTbLine.
        setViewPager();
        return view;

    }

    /**
     * Rebuilds the child pages and their titles on each view creation: position 0 is
     * FragmentHistory_Text with the first title, and position 1 is FragmentHistory_Img with the
     * second.
     */
    private void setViewPager() {
        mFragments = new ArrayList<>();
        mFragments.add(new FragmentHistory_Text(mContext));
        mFragments.add(new FragmentHistory_Img(mContext));
        List<String> titleList = new ArrayList<>();
        titleList.add("文字");
        titleList.add("图片");

        mTitleArray = titleList.toArray(new String[titleList.size()]);

        // The child fragment manager is used because the pages live inside this fragment; the
        // adapter hands out the prebuilt instances from mFragments.
        mIdViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        setTabLayout(mIdViewPager, mIdTbLine);
    }

    private void setTabLayout(ViewPager viewPager, YYTabLayout tabLayout) {
        // Passes the titles and the pager to the tab layout; both selection callbacks are empty,
        // so a tab change triggers no extra work here.
        tabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {
            }
        });
    }

    /**
     * Reads the enclosing fragment's lists, so getCount, getPageTitle and getItem all depend on
     * mFragments and mTitleArray having the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two with the pages added in setViewPager.
            return mFragments.size();
        }

        //设置tab切换文字
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        //viewpager的数据填充
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
