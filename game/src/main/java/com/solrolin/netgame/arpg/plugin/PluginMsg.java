/*
 * Collects Unity message calls from several threads and delivers them in one batch later. Callers
 * use pushMessage, which targets the GameEnter object and stores the callback and parameter.
 * dispatchMessage then sends each valid entry with UnitySendMessage and empties the queue. All
 * queue access is synchronized on the queue, and one lazily created instance is shared.
 */
package com.solrolin.netgame.arpg.plugin;

import com.norvofen.union.extend.util.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedList;
import java.util.Queue;

/**
 * call unity3d function 支持队列
 */

public class PluginMsg {

    private static PluginMsg instance = null;

    /**
     * First-in first-out order, so messages are delivered in the order they were pushed.
     */
    private Queue<UnityMessage> msgQueue = new LinkedList<UnityMessage>();

    public void pushMessage(String unityCallback,String param){
        pushMessage("GameEnter",unityCallback,param);
    }

    /**
     * Parameters are joined with '|', so ("a","b") gives "a|b"; no parameters give an empty
     * string.
     */
    private void pushMessage(String unityObj,String unityCallback, String... params){
        if (params == null || params.length == 0){
            synchronized (msgQueue){
                UnityMessage msg = new UnityMessage(unityObj,unityCallback,"");
                msgQueue.offer(msg);
            }
        }else {
            StringBuilder joined = new StringBuilder();
            for (String string : params) {
                joined.append(string);
                joined.append('|');
            }
            // Removes the separator that was appended after the last parameter.
            if(joined.length()>0 && joined.charAt(joined.length()-1)=='|'){
                joined.deleteCharAt(joined.length() - 1);
            }
            synchronized (msgQueue){
                UnityMessage msg = new UnityMessage(unityObj,unityCallback,joined.toString());
                msgQueue.offer(msg);
            }
        }

    }


    /**
     * Only looks through the queue for a valid OnReciveSDKData message and removes nothing.
     */
    public boolean checkHasNetSDkMsg(){
        synchronized (msgQueue){
            for (UnityMessage msg : msgQueue){
                if (msg.isVaild()){
                    if (msg.unityCallback.equals("OnReciveSDKData")) return true;
                }
            }
            return false;
        }
    }

    public void dispatchMessage(){
        synchronized (msgQueue){
            for (UnityMessage msg : msgQueue){
                if (msg.isVaild()) {
                    Logger.d(msg.toString());
                    // A failed send is logged and skipped, so the remaining messages are still
                    // sent.
                    try{
                        UnityPlayer.UnitySendMessage(msg.unityObj, msg.unityCallback, msg.param);
                    }catch (UnsatisfiedLinkError e){
                        Logger.d("send message to Unity3D error:" + e.toString());
                    }catch (Exception e){
                        Logger.d("send message to Unity3D error:"+msg.toString());
                    }
                }
            }
            // The queue is cleared after the loop, which drops invalid messages and failed sends
            // too.
            msgQueue.clear();

        }

    }

    private class UnityMessage{
        public String unityCallback = null;
        public String unityObj = null;
        public String param = "";

        public UnityMessage(String unityObj,String unityCallback,String param){
            this.unityObj = unityObj;
            this.unityCallback = unityCallback;
            this.param = param;
        }

        /**
         * A message needs both a target object and a callback name before it can be sent.
         */
        public boolean isVaild(){
            return unityObj != null && unityCallback != null;
        }

        @Override
        public String toString() {
            return "obj:"+unityObj + " callback:"+unityCallback+ " param:"+param;
        }
    }


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PluginMsg getInstance(){
        if (instance == null){
            instance = new PluginMsg();
        }
        return instance;
    }



    private PluginMsg(){

    }
}
