/*
 * Static helpers over the default EventBus instance, so every caller shares one bus. Register and
 * unregister check registration first, so repeated calls do no harm, and the sticky helpers keep
 * or drop the last event held for each type.
 */
package com.meltavan.hbhx.couple.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

    private EventBusManager() {
    }

    /**
     * 注册
     */
    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws if a subscriber is registered twice, so this check lets callers repeat
        // the call, for example from several lifecycle callbacks.
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    /**
     * 取消注册
     */
    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // Skipping unknown subscribers lets teardown code call this even when registration never
        // happened.
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * 发送事件
     *
     * @param event 事件对象
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件
     *
     * @param event 事件
     */
    public static void postSticky(Object event) {
        // The bus keeps this as the latest event of its class and delivers it to sticky
        // subscribers that register later.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 删除已发送的对应类型的粘性事件
     *
     * @param eventType 事件类型
     * @param <T>       泛型
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        Object stickyEvent = EventBus.getDefault().getStickyEvent(eventType);
        // getStickyEvent returns null when no event of this type is held, so there is nothing to
        // remove.
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 删除所有已发送的粘性事件
     */
    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 取消事件的传播（仅针对 Posting threads指定为POSTING的订阅者，即 绑定到发布事件堆栈的最顶层的订阅者）
     * 可以通过Subscriber.isEventCanceled()来判断当前事件是否被取消了，
     * 如果使用了ThreadMode.MAIN, ThreadMode.BACKGROUND, or ThreadMode.ASYNC（这3种状态会添加事件至发布队列，
     * 订阅者从队列中获取事件的处理时机是动态的，不一定在取消前还是取消后），
     * 就不能保证当前订阅者能否接收到该事件了，因为那时候订阅者已经接收到事件了
     *
     * @param event 事件
     */
    public static void cancelEventDelivery(Object event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
