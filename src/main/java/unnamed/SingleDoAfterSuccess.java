/*
 * Wraps a SingleSource so that an extra Consumer runs after each success value has been delivered
 * downstream. Every subscription goes through a new DoAfterSuccessObserver, which passes itself
 * downstream as the Disposable, forwards success and error, and delegates dispose and isDisposed
 * to the upstream Disposable it received in onSubscribe.
 */
package unnamed;


import io.reactivex.rxjava3.functions.Consumer;
/**
 * 在下游收到成功值之后执行一个动作。
 */
public final class SingleDoAfterSuccess<T> extends Single<T> {

  public final SingleSource<T> source;

  public final Consumer<? super T> onAfterSuccess;

  public SingleDoAfterSuccess(SingleSource<T> source, Consumer<? super T> onAfterSuccess) {
    this.source = source;
    this.onAfterSuccess = onAfterSuccess;
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    source.subscribe(new DoAfterSuccessObserver<>(observer, onAfterSuccess));
  }

  /**
   * 该静态内部类用于实现在下游收到成功值后执行指定动作的观察者
   */
  public static final class DoAfterSuccessObserver<T> implements SingleObserver<T>, Disposable {

    public final SingleObserver<? super T> downstream;// 下行观察者

    public final Consumer<? super T> onAfterSuccessConsumer;//回调

    public Disposable upstream;// 保存订阅成功之后的接口

    public DoAfterSuccessObserver(SingleObserver<? super T> actual, Consumer<? super T> onAfterSuccess) {
      this.downstream = actual;
      this.onAfterSuccessConsumer = onAfterSuccess;
    }

    /**
     * 直接转发请求是否被销毁
     */
    @Override
    public boolean isDisposed() {
      // upstream is assigned only in onSubscribe, so this and dispose rely on that call having
      // happened first.
      return upstream.isDisposed();
    }


    /**
     * 订阅接口订阅成功回调
     *
     * @param d 订阅接口
     */
    @Override
    public void onSubscribe(Disposable d) {
      if (DisposableHelper.validate(this.upstream, d)) {// 将订阅成功的Request赋值给当前的上游连接（判断是否重复订阅）
        this.upstream = d;
        downstream.onSubscribe(this); // 通知下游被订阅，将当前的观察者对象(this)传递给
      }
    }


    /**
     * 数据发射回调
     * <p>
     * t: single数据源的数据，接收到该数据，通知下游订阅的观察者
     *
     * @param t the item emitted, not null
     */
    @Override
    public void onSuccess(T t) {
      downstream.onSuccess(t);// 接收到single的当前数据，通知下游订阅的观察者，传递过去，进行接收处理
      // The consumer runs after the downstream call returns; since downstream already has its
      // value, a consumer failure cannot go there and is sent to RxJavaPlugins.onError, while
      // throwIfFatal rethrows fatal errors.
      try {
        onAfterSuccessConsumer.accept(t);// 执行该方法的回调，可以通过该回调，返回数据到使用的地方
      } catch (Throwable e) {
        Exceptions.throwIfFatal(e);
        RxJavaPlugins.onError(e);
      }
    }

    /**
     * 错误回调
     *
     * @param e the exception encountered by the e source
     */
    @Override
    public void onError(Throwable e) {
      // Errors skip the consumer entirely.
      downstream.onError(e);// 通知下游的观察者，onError事件，并且将异常返回到下去
    }


    /**
     * 直接转发dispose请求
     */
    @Override
    public void dispose() {
      upstream.dispose();
    }

  }

}
