/*
 * Drives the home screen's one RecyclerView from a mixed List<Object>, whose order sets the
 * screen's order. getItemViewType maps each element's class to a type constant, onCreateViewHolder
 * turns that constant into a holder and layout, and onBindViewHolder works out the type again from
 * the same element to cast it for the matching holder. The holders share loadCover, openSubject
 * and open, so images load the same way and subjects always open by id. The banner row nests its
 * own PagerAdapter, rebuilt on every bind, that inflates and removes one page view per PageInfo.
 */
package com.velritra.gourmet.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.HomeClassifyInfo;
import com.velritra.gourmet.bean.HomeTitleInfo;
import com.velritra.gourmet.bean.HomeTopInfo;
import com.velritra.gourmet.bean.MenuDetail;
import com.velritra.gourmet.bean.Subject;
import com.velritra.gourmet.home.HealthActivity;
import com.velritra.gourmet.home.MenuVideoActivity;
import com.velritra.gourmet.home.ReportActivity;
import com.velritra.gourmet.home.WebMaterialActivity;
import com.velritra.gourmet.subject.MenuDetailActivity;
import com.velritra.gourmet.subject.SubjectDetailActivity;
import com.velritra.gourmet.utils.DensityUtil;
import com.velritra.gourmet.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The home list: banner, classify row, headings, subjects and menu cells in one List<Object>;
 * each row's type comes from the element's class.
 */
public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * The five type values are used only within this adapter, to pair an element's class with its
     * holder.
     */
    public static final int TYPE_TOP = 0;//轮播图
    public static final int TYPE_CLASSIFY = 1;//分类
    public static final int TYPE_TITLE = 2;//标题
    public static final int TYPE_SUBJECT = 3;//专题
    public static final int TYPE_MENU = 4;//菜单

    private Context context;
    /**
     * Elements must be HomeTopInfo, HomeClassifyInfo, HomeTitleInfo, Subject or MenuDetail; any
     * other class has no matching type.
     */
    private List<Object> datas;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The whole list is replaced and redrawn; a null list shows nothing.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from the element's runtime class; for example, a MenuDetail at
        // position 7 gives TYPE_MENU.
        Object data = datas.get(position);
        if (data instanceof HomeTopInfo) {
            return TYPE_TOP;
        } else if (data instanceof HomeClassifyInfo) {
            return TYPE_CLASSIFY;
        } else if (data instanceof HomeTitleInfo) {
            return TYPE_TITLE;
        } else if (data instanceof Subject) {
            return TYPE_SUBJECT;
        } else if (data instanceof MenuDetail) {
            return TYPE_MENU;
        }
        // Returned for any class not listed above.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each type gets its own layout, so a holder is only ever recycled for elements of the
        // same class.
        if (viewType == TYPE_TOP) {
            return new TopHolder(inflater.inflate(R.layout.item_home_top, parent, false));
        } else if (viewType == TYPE_CLASSIFY) {
            return new ClassifyHolder(inflater.inflate(R.layout.item_home_classify, parent, false));
        } else if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_home_title, parent, false));
        } else if (viewType == TYPE_SUBJECT) {
            return new SubjectHolder(inflater.inflate(R.layout.item_subject, parent, false));
        }
        // Any type not matched above, TYPE_MENU included, gets a MenuHolder.
        return new MenuHolder(inflater.inflate(R.layout.item_home_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = datas.get(position);
        // The type is worked out again from the element so that each cast below matches the holder
        // built for that type.
        int type = getItemViewType(position);
        // TYPE_CLASSIFY has no branch: its row holds no item data, and ClassifyHolder sets its
        // click targets once in its constructor.
        if (type == TYPE_TOP) {
            ((TopHolder) holder).bindData((HomeTopInfo) data);
        } else if (type == TYPE_TITLE) {
            ((TitleHolder) holder).bindData((HomeTitleInfo) data);
        } else if (type == TYPE_SUBJECT) {
            ((SubjectHolder) holder).bindData((Subject) data);
        } else if (type == TYPE_MENU) {
            ((MenuHolder) holder).bindData((MenuDetail) data);
        }
    }

    @Override
    public int getItemCount() {
        // Zero while datas is null.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Shared image loading: placeholder while loading, error drawable on failure, centre-cropped
     * to the view's measured size.
     */
    private void loadCover(String url, ImageView iv) {
        Picasso.with(context).load(url)
                .placeholder(R.drawable.placeholder_default)
                .error(R.drawable.placeholder_error)
                .centerCrop()
                .fit()
                .into(iv);
    }

    /**
     * Subjects are opened by id under "ID", both from banner pages and from subject rows.
     */
    private void openSubject(String id) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    /**
     * Starts a screen that needs no extras.
     */
    private void open(Class<?> target) {
        context.startActivity(new Intent(context, target));
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private final ViewPager vpBanner;

        public TopHolder(View itemView) {
            super(itemView);
            vpBanner = (ViewPager) itemView.findViewById(R.id.vp_banner);
        }

        /**
         * A new PagerAdapter is made on every bind, so the banner always reflects the HomeTopInfo
         * now bound.
         */
        public void bindData(final HomeTopInfo data) {
            // One page per PageInfo; a tap opens that page's subject.
            vpBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // A null pages list gives an empty banner instead of failing.
                    return data.pages == null ? 0 : data.pages.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    // Each page's key object is its own View, since instantiateItem returns the
                    // page it added.
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // The page is inflated against the container for its LayoutParams and added by
                    // hand below, as PagerAdapter requires.
                    final HomeTopInfo.PageInfo pageInfo = data.pages.get(position);
                    View page = LayoutInflater.from(context).inflate(R.layout.item_home_page, container, false);
                    loadCover(pageInfo.cover, (ImageView) page.findViewById(R.id.iv_cover));
                    ((TextView) page.findViewById(R.id.tv_title)).setText(pageInfo.title);
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSubject(pageInfo.subjectid);
                        }
                    });
                    // instantiateItem must add the page to the container itself; destroyItem below
                    // removes that same view.
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
        }
    }

    public class ClassifyHolder extends RecyclerView.ViewHolder {

        /**
         * The four shortcuts carry no data, so their listeners are set once here and need no
         * binding.
         */
        public ClassifyHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_health).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(HealthActivity.class);
                }
            });
            itemView.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(MenuVideoActivity.class);
                }
            });
            itemView.findViewById(R.id.tv_material).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebMaterialActivity.class);
                    // The materials screen is given a fixed heading under "title", not data from
                    // the list.
                    intent.putExtra("title", "食材");
                    context.startActivity(intent);
                }
            });
            itemView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(ReportActivity.class);
                }
            });
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        /**
         * A heading row that only shows its text.
         */
        public void bindData(HomeTitleInfo data) {
            tvTitle.setText(data.title);
        }
    }

    public class SubjectHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llItem;
        private final ImageView ivCover;
        private final TextView tvSubjectTitle;
        private final TextView tvSubjectDesc;
        private final TextView tvSubjectRead;

        public SubjectHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvSubjectTitle = (TextView) itemView.findViewById(R.id.tv_subject_title);
            tvSubjectDesc = (TextView) itemView.findViewById(R.id.tv_subject_desc);
            tvSubjectRead = (TextView) itemView.findViewById(R.id.tv_subject_read);
        }

        /**
         * Read-count text is set as given; the tap opens the subject by id through openSubject.
         */
        public void bindData(final Subject data) {
            loadCover(data.getCover(), ivCover);
            tvSubjectTitle.setText(data.getTitle());
            tvSubjectDesc.setText(data.getDesc());
            tvSubjectRead.setText(data.getReadnum());
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubject(data.getId());
                }
            });
        }
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llItem;
        private final ImageView ivCover;
        private final TextView tvTitle;

        public MenuHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            // A square a third of the screen wide, less the 9 dp of side offsets every column gets
            // from HomeFragment's SpaceItemDecoration.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
            // Integer maths in pixels; for example, a 1080 px screen at density 3 gives 1080 / 3 −
            // 27 = 333 px per side, and the height is set equal to the width.
            lp.width = ScreenUtils.getScrWidth(context) / 3 - DensityUtil.dp2px(context, 9);
            lp.height = lp.width;
            ivCover.setLayoutParams(lp);
        }

        /**
         * The cover is already sized in the constructor, so binding only loads the image, sets the
         * title and sets the tap target.
         */
        public void bindData(final MenuDetail data) {
            loadCover(data.getCover(), ivCover);
            tvTitle.setText(data.getTitle());
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the other menu lists, this opens the menu by title under "Title".
                    Intent intent = new Intent(context, MenuDetailActivity.class);
                    intent.putExtra("Title", data.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }
}
