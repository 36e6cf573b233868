// The HBase tables and families of the ODS jobs. Applied to a running HBase (hbase-site or localhost:2181) by
//   jshell --class-path "$(cat target/classpath)" src/main/resources/hbase-schema.jsh
import org.apache.hadoop.hbase.*;
import org.apache.hadoop.hbase.client.*;

HBaseAdmin admin = new HBaseAdmin(HBaseConfiguration.create());

void create(String table, String... families) throws Exception {
	HTableDescriptor descriptor = new HTableDescriptor(TableName.valueOf(table));
	for (String family : families) descriptor.addFamily(new HColumnDescriptor(family));
	if (!admin.tableExists(table)) admin.createTable(descriptor);
	System.out.println(table + " " + java.util.Arrays.toString(families));
}

create("report_conf", "conf");
create("alog_result", "result", "visitor_area", "pagetype");
create("alog_keyword", "keyword");
create("alog_speed", "speed");
admin.close();
/exit
