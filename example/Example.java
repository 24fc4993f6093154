/*
 * Command-line driver with two modes chosen by the first argument. "xml" runs one XPath against an
 * XML source and prints the match count and the first match's trimmed text. "kv" stores a string
 * through the factory-built key-value connection and prints one hash field. Any other argument
 * list prints usage and exits with status 2.
 */
import com.hb.hutil.db.KVConnection;
import com.hb.hutil.db.KVConnectionFactory;
import com.hb.hutil.xml.XmlUtil;

/**
 * xml <file> <xpath> [namespace]
 * kv <port> <key> <value> <hash-key> <field>   (Redis on 127.0.0.1, password from REDIS_PASSWORD)
 */
public class Example {
    public static void main(String[] args) throws Exception {
        if (args.length >= 3 && args[0].equals("xml")) {
            // A fourth argument becomes the namespace bound to the xmlns prefix; with only three,
            // the one-argument constructor is used.
            XmlUtil xml = args.length > 3 ? new XmlUtil(args[1], args[3]) : new XmlUtil(args[1]);
            System.out.println("count: " + xml.getElementsSize(args[2]));
            System.out.println("text: " + xml.getSingleElementText(args[2]));
        } else if (args.length == 6 && args[0].equals("kv")) {
            KVConnectionFactory.init("127.0.0.1", Integer.parseInt(args[1]), 2000, System.getenv("REDIS_PASSWORD"));
            KVConnection connection = KVConnectionFactory.getConnection();
            // The value is written as a plain string at one key, but the printout reads a field of
            // a hash at another, so the hash must already exist or null is printed.
            connection.set(args[2], args[3]);
            System.out.println(args[4] + "." + args[5] + ": " + connection.get(args[4], args[5]));
        } else {
            System.err.println("usage: xml <file> <xpath> [namespace] | kv <port> <key> <value> <hash-key> <field>");
            System.exit(2);
        }
    }
}
