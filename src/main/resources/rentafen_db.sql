-- rentafen_db: the tables of the Sqoop record classes com.rentafen.corp.db.rentafen_db.*,
-- each named as its class, its columns in the order and of the JDBC types that the class reads and writes.
CREATE DATABASE IF NOT EXISTS rentafen_db DEFAULT CHARACTER SET utf8mb4;
USE rentafen_db;

CREATE TABLE IF NOT EXISTS ajk_members (
	UserId BIGINT,
	UserName VARCHAR(64),
	CityId SMALLINT,
	UserPwd CHAR(32),
	UserPhone VARCHAR(32),
	UserAddress VARCHAR(255),
	UserEmail VARCHAR(128),
	EmailPass TINYINT(1),
	UserType TINYINT,
	RegDate INT,
	LastLogDate INT,
	LogTimes INT,
	ClientIP VARCHAR(40),
	NameUpper VARCHAR(64),
	WorkerNum VARCHAR(32),
	TestAccount TINYINT(1),
	Points INT,
	YearPoint TINYINT(1),
	Fuid BIGINT,
	CurrentCity INT,
	registerFrom VARCHAR(64),
	updated_datetime DATETIME,
	isInUse INT
);

CREATE TABLE IF NOT EXISTS dw_attachment_identifier_1 (
	attachment_id INT,
	md5_id VARCHAR(32),
	broker_id INT,
	pro_id INT,
	comm_id INT,
	pro_model BIGINT,
	area FLOAT,
	created_dt DATE,
	is_maopi BIGINT
);

CREATE TABLE IF NOT EXISTS dw_attachments_identifier (
	attachment_id INT,
	md5_id VARCHAR(32),
	broker_id INT,
	pro_id INT,
	comm_id INT,
	pro_model TINYINT(1),
	area FLOAT,
	created_dt DATE,
	is_maopi BIGINT
);
