/*
 * Shows one car per row with its brand logo, brand name and model name taken from a CarInfo,
 * inflating the row layout once and reusing it after that.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

public class ChooseCarAdapter extends BasedAdapter {

    public ChooseCarAdapter(Context pContext, List<? extends Object> pList){
        super(pContext,pList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarInfo carInfo = (CarInfo) this.getList().get(position);
        convertView = (convertView == null)?this.inflate(R.layout.item_choosecar):convertView;
        // Resolves the logo by drawable name in the app's own package. getIdentifier returns 0
        // when no drawable has that name, and then the icon is left as it is.
        int img = this.getResources().getIdentifier(carInfo.getLOGO(), "drawable", this.getContext().getPackageName());
        if (img!=0){
            ((ImageView)this.get(convertView,R.id.iv_choseCar_icon)).setImageResource(img);
        }
        ((TextView)this.get(convertView,R.id.tv_choseCar_brand)).setText(carInfo.getCARBRANDNAME());
        ((TextView)this.get(convertView,R.id.tv_choseCar_model)).setText(carInfo.getCARMODELNAME());
        return convertView;
    }
}
