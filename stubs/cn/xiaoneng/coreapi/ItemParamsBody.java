// Stand-in for the Xiaoneng SDK's ItemParamsBody (cn.xiaoneng.coreapi): the product a chat is about.
package cn.xiaoneng.coreapi;

public class ItemParamsBody {
    public int appgoodsinfo_type;
    public int clientgoodsinfo_type;
    public String goods_id;
    public int clicktoshow_type;
}
