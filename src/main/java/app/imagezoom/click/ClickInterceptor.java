package app.imagezoom.click;

/**
 * 点击拦截接口
 */
public interface ClickInterceptor {


    // 返回true表示拦截本次点击
    boolean call();


}
