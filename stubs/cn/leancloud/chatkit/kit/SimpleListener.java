// Stand-in for the chat kit's SimpleListener (cn.leancloud.chatkit.kit), which no registry serves:
// a callback that callers use either with a result (done(T, Exception)) or without (done(Exception)).
package cn.leancloud.chatkit.kit;

public abstract class SimpleListener<T> {

    public void done(T result, Exception e) {
    }

    public void done(Exception e) {
    }
}
