/*
 * Lists the subjects returned by one Bmob query with no conditions and opens a subject's detail
 * page when it is tapped. The adapter's click callback passes the chosen Subject, and its id
 * travels to SubjectDetailActivity under the key ID. Each load shows a progress dialog that is
 * closed when the query answers, whether it succeeds or fails.
 */
package com.velritra.gourmet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.adapters.SubjectAdapter;
import com.velritra.gourmet.bean.Subject;
import com.velritra.gourmet.subject.SubjectDetailActivity;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

/**
 * 专题
 */
public class SubjectFragment extends Fragment {

    private RecyclerView rvSubject;
    private SubjectAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subject,null);
        initView(root);
        return root;
    }

    private void initView(View root) {
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvTitle.setText("专题");

        rvSubject = (RecyclerView) root.findViewById(R.id.rv_subject);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        rvSubject.setLayoutManager(layoutManager);

        adapter = new SubjectAdapter(getContext());
        adapter.setOnItemClickListener(new SubjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Subject subject) {
                Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                // The detail page gets only the subject's id, under the extra key ID.
                intent.putExtra("ID",subject.getId());
                startActivity(intent);

            }
        });
        rvSubject.setAdapter(adapter);

        // Loading starts after the adapter is attached, so the setData call in the callback
        // updates a list already on screen.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());
        dialog.show();
        // No conditions or limit are set, so the number of subjects is whatever Bmob returns by
        // default.
        BmobQuery<Subject> query = new BmobQuery<>();
        query.findObjects(new FindListener<Subject>() {
            @Override
            public void done(List<Subject> list, BmobException e) {
                // Closed before the result is applied, on success and failure alike.
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if (e==null){
                    adapter.setData(list);
                }else {
                    // On failure the adapter is not touched, so the list keeps what it held, which
                    // is nothing on the first load.
                    ToastUtils.showError("数据获取失败。。。",getContext());
                }
            }
        });
    }
}
