/*
 * Keeps at most one cached object per class in a static concurrent map and builds it by reflection
 * on first request. getInstance checks the map without a lock, then checks again while holding a
 * lock on the map, so two threads can't both build the same class. The first successful build is
 * stored and returned to every later caller, whatever arguments they pass. removeInstance and
 * clearInstances drop entries so that the next getInstance builds the object again.
 */
package com.jk360.android.core.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 用于创建单个实例下的单例模式，通过一个map存放生成且缓存的实例
 */
public class InstanceFactory {

    /**
     * Keyed by the requested Class. getInstance puts a value here only after a constructor
     * succeeds, so a failed build leaves no entry.
     */
    private static final ConcurrentMap<Class, Object> instances = new ConcurrentHashMap<Class, Object>();

    /**
     * 获取clazz类型的实例，如果存在该类型的实例，先返回，没有再生成
     * @param clazz 目标类的class
     * @param args 目标类构造函数的参数
     * @param <T> 自动推断的Class类型
     * @return 获取到的Instance
     */
    public static <T> T getInstance(Class<T> clazz, Object... args) {
        Object object = instances.get(clazz);
        if (object == null) {
            synchronized (instances) {
                // Second lookup under the lock, because another thread may have stored the
                // instance between the first check and taking the lock.
                object = instances.get(clazz);
                // 生成实例的过程避免重复
                try {
                    if (object == null && args.length == 0) {
                        // 使用默认的构造函数生成
                        Constructor<T> constructor = clazz.getDeclaredConstructor();
                        // Allows private constructors, so a class with a private no-argument
                        // constructor can still be built and cached here.
                        constructor.setAccessible(true);
                        object = constructor.newInstance();
                        instances.put(clazz, object);
                    } else if (object == null) {
                        // 使用指定的构造函数生成
                        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
                        // Constructors are tried in the order getDeclaredConstructors returns
                        // them. The first one with the same parameter count whose newInstance
                        // accepts the arguments wins: for args ("a", 1), a (String, String)
                        // constructor fails with IllegalArgumentException and is skipped, and a
                        // (String, int) one is used.
                        for(Constructor<?> c : constructors) {
                            // 强制取得该构造函数所属类访问权限，无论它定义的访问权限如何
                            c.setAccessible(true);
                            Class<?>[] parameterTypes = c.getParameterTypes();
                            // 构造函数参数个数匹配
                            if (parameterTypes != null && parameterTypes.length == args.length) {
                                Class<?>[] classes = new Class[args.length];
                                for (int i = 0; i < classes.length; i++) {
                                    classes[i] = args.getClass();
                                }
                                try {
                                    object = c.newInstance(args);
                                } catch (IllegalArgumentException e) {
                                    // 参数类型不匹配，尝试下一个构造函数
                                    continue;
                                }
                                instances.put(clazz, object);
                                break;
                            }
                        }
                    }
                } catch (InstantiationException e) {
                    // Reflection failures are only printed and nothing is cached; the method then
                    // returns object, which is still null when nothing was built.
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        // Unchecked cast; the caller gets null when no constructor fitted or construction failed.
        return (T) object;
    }

    /**
     * 清除目标class缓存的实例
     * @param clazz 目标类的class
     * @param <T> 自动推断的Class类型
     */
    public static <T> void removeInstance(Class<T> clazz) {
        instances.remove(clazz);
    }

    /**
     * 清除所有缓存实例
     */
    public static void clearInstances() {
        instances.clear();
    }

}
