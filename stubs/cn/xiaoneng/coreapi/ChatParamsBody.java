// Stand-in for the Xiaoneng SDK's ChatParamsBody (cn.xiaoneng.coreapi): the options of a chat.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String matchstr;
    public String erpParam;
    public ItemParamsBody itemparams = new ItemParamsBody();
}
