package com.brabevel.mall.bean.product.vender;

import com.brabevel.mall.bean.BaseData;
import java.util.List;

public class VenderData extends BaseData {

    private List<Vender> venderList;

    public List<Vender> getVenderList() {
        return venderList;
    }
}
