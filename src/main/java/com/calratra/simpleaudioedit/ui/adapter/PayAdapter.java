/*
 * Binds product rows for a payment list and highlights the row whose position equals select;
 * setSelect changes that index and rebinds every row, so the old and the new row both redraw.
 */
package com.calratra.simpleaudioedit.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.net.res.ProductRes;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {
    private Context context;

    /**
     * Position of the highlighted row; it starts at 0, so the first product is selected before any
     * tap.
     */
    private int select = 0;

    public PayAdapter(List<ProductRes.ListBean> data, Context context) {
        super(R.layout.item_pay, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductRes.ListBean item) {
        int postion = holder.getLayoutPosition();
        if (postion == select) {
            holder.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_select_bac);
        } else {
            holder.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_unselect_bac);
        }
        // The iv_chaozhi badge shows only on row 0, and only while row 0 is the selection;
        // selecting any other row hides it.
        if (postion == 0 && select == 0) {
            holder.setVisible(R.id.iv_chaozhi, true);
        } else {
            holder.setVisible(R.id.iv_chaozhi, false);
        }
        holder.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_new_price, String.valueOf(item.getPrice()));
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
