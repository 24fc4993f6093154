/*
 * Adapts a Jedis client to KVConnection, and the two methods touch different Redis types: set
 * stores a plain string value, while get reads one field of a hash.
 */
package com.hb.hutil.db.redis;

import com.hb.hutil.db.KVConnection;

import redis.clients.jedis.Jedis;

public class RedisConnection implements KVConnection {
    private Jedis jedis;

    public RedisConnection(Jedis jedis){
        this.jedis = jedis;
    }

    public void set(String key,String value){
        jedis.set(key,value);
    }

    /**
     * Reads one field of the hash stored at key; null where there is none.
     */
    public String get(String key,String field){
        return jedis.hget(key,field);
    }
}
