/*
 * Holds one process-wide Jedis pool and hands out Redis-backed KVConnection objects drawn from it.
 */
package com.hb.hutil.db;

import com.hb.hutil.db.redis.RedisConnection;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class KVConnectionFactory {
    private static KVConnectionFactory factory = new KVConnectionFactory() ;
    private static JedisPool pool;
    private static boolean inited = false;
    private KVConnectionFactory(){}
    public static void init(String host,int port,int timeout,String password){
        JedisPoolConfig config = new JedisPoolConfig();
        pool = new JedisPool(config,host,port,timeout,password);
        inited = true;
    }
    //工厂方法
    public static KVConnection getConnection(){
        // init must run first, since pool stays null until then; each call borrows a fresh
        // resource from the pool.
        return new RedisConnection(pool.getResource());
    }


}
