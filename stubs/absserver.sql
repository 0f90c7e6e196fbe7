-- The ABSSolute server stand-in's database (absserver.AbsServerStandIn): schema and a small demo data set.
-- Passwords are stored as ABSCripto.encryptPassword gives them: the SHA-256 hash, in hex.

CREATE TABLE serverversion (version VARCHAR(20));
CREATE TABLE language (id BIGINT PRIMARY KEY, code VARCHAR(5), description VARCHAR(40), locale VARCHAR(10), useforsystemuser CHAR(1));
CREATE TABLE plant (id BIGINT PRIMARY KEY, name VARCHAR(40), logo VARBINARY(1000000));
CREATE TABLE workstation (code VARCHAR(20) PRIMARY KEY, plantid BIGINT REFERENCES plant);
CREATE TABLE customer (id BIGINT PRIMARY KEY, name VARCHAR(40), plantid BIGINT REFERENCES plant, logo VARBINARY(1000000));
CREATE TABLE muasetting (customerid BIGINT REFERENCES customer, settingname VARCHAR(40), settingvalue VARCHAR(100),
    PRIMARY KEY (customerid, settingname));
CREATE TABLE usergroup (id BIGINT PRIMARY KEY, groupname VARCHAR(40));
CREATE TABLE sysuser (id BIGINT PRIMARY KEY, name VARCHAR(40), password VARCHAR(64), languageid BIGINT REFERENCES language,
    usergroupid BIGINT REFERENCES usergroup);
CREATE TABLE wearer (id BIGINT PRIMARY KEY, customerid BIGINT REFERENCES customer, fullname VARCHAR(60), firstname VARCHAR(60),
    customeremployeenumber VARCHAR(20), emailaddress VARCHAR(100), emblemname VARCHAR(40), password VARCHAR(64),
    languageid BIGINT REFERENCES language, dateinactive DATE);
CREATE TABLE muawearerprofile (id BIGINT PRIMARY KEY REFERENCES wearer, failedlogincount INT DEFAULT 0 NOT NULL, startlocktime DATE,
    inactivedate DATE, welcomestatus INT DEFAULT 0 NOT NULL, pin VARCHAR(10), phonenumber VARCHAR(30));
CREATE TABLE garment (id BIGINT PRIMARY KEY, wearerid BIGINT REFERENCES wearer, uniqueid VARCHAR(30), secondaryid VARCHAR(30),
    incirculation BOOLEAN);
CREATE TABLE menu (id BIGINT PRIMARY KEY, usergroupid BIGINT REFERENCES usergroup, plantid BIGINT REFERENCES plant);
CREATE TABLE menugroup (id BIGINT PRIMARY KEY, menuid BIGINT REFERENCES menu);
CREATE TABLE menuitem (id BIGINT PRIMARY KEY, menugroupid BIGINT REFERENCES menugroup, dialogcode VARCHAR(40), description VARCHAR(60),
    readonly BOOLEAN);
CREATE TABLE webportalevent (id BIGINT AUTO_INCREMENT PRIMARY KEY, eventtype VARCHAR(20), details VARCHAR(100), eventdate DATE,
    plantid BIGINT, customerid BIGINT, sessionnumber INT);

INSERT INTO serverversion VALUES ('27.0.0');
INSERT INTO language VALUES (1, 'EN', 'English', 'en', 'Y'), (2, 'NL', 'Nederlands', 'nl', 'Y'), (3, 'FR', 'Français', 'fr', 'Y'),
    (4, 'DE', 'Deutsch', 'de', 'N');
INSERT INTO plant VALUES (1, 'Plant Antwerp', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda3000000294944415478daedcdb10900000803b01ee6ff7856af701002d9939d9c8a402010080402814020f812149dcb103d76e0b7020000000049454e44ae426082');
INSERT INTO workstation VALUES ('WS02', 1), ('WS01', 1);
INSERT INTO customer VALUES (100, 'Acme Catering', 1, X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda3000000284944415478daedcd310d00000803b0e9441d52a78283a449ff26b3b7040281402010080402c197a06f43e82ed26d18bd0000000049454e44ae426082');
INSERT INTO muasetting VALUES (100, 'SYSTEMUSERNAME', '10'), (100, 'SSECONDAYUNIQUEIDUSED', 'N'), (100, 'TWOFACTORAUTHEN', 'Y');
INSERT INTO usergroup VALUES (1, 'MUA'), (2, 'ABSADM');
INSERT INTO sysuser VALUES (10, 'MUAWEB', RAWTOHEX(HASH('SHA-256', 'mua-web')), 1, 1);
-- the wearers' password: welcome
INSERT INTO wearer VALUES
    (1000, 100, 'Peeters', 'Jan', 'E001', 'jan.peeters@acme.example', 'JAN', RAWTOHEX(HASH('SHA-256', 'welcome')), 1, NULL),
    (1001, 100, 'Janssens', 'An', 'E002', 'an.janssens@acme.example', 'AN', RAWTOHEX(HASH('SHA-256', 'welcome')), 2, NULL);
INSERT INTO muawearerprofile VALUES (1000, 0, NULL, NULL, 2, '1234', '+32 3 555 01 01'), (1001, 0, NULL, NULL, 0, NULL, NULL);
INSERT INTO garment VALUES (5000, 1000, 'G1000', 'S1000', TRUE), (5001, 1000, 'G1001', 'S1001', FALSE), (5002, 1001, 'G2000', 'S2000', TRUE);
INSERT INTO menu VALUES (1, 1, 1), (2, 2, 1);
INSERT INTO menugroup VALUES (1, 1), (2, 2);
INSERT INTO menuitem VALUES (1, 1, 'WearerProfile', 'My profile', FALSE), (2, 1, 'Orders', 'Orders', TRUE), (3, 1, 'Reports', NULL, FALSE),
    (4, 2, 'Settings', 'Settings', FALSE);
